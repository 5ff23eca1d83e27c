package com.tormeren.dratatro.event;

/**
 * 空事件Event
 */
public class EmptyEvent2
{

	/**
	 * Carries no data; only its type distinguishes it from other events.
	 */
	public EmptyEvent2()
	{
	}
}
