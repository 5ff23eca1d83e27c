/*
 * An event class with no fields, carrying nothing beyond its type.
 */
package com.tormeren.dratatro.model.event;

/**
 * 空事件Event
 */
public class MainReadyEvent
{

	public MainReadyEvent()
	{
	}
}
