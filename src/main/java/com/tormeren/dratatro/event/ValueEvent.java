/*
 * Event carrying a single string value, which is fixed when the event is constructed and may be
 * null.
 */
package com.tormeren.dratatro.event;

/**
 * 带值事件
 */
public class ValueEvent
{
	public final String value;

	public ValueEvent(String value)
	{
		this.value = value;
	}
}
