/*
 * An event with no fields, so only its type carries meaning.
 */
package com.tormeren.dratatro.event;

public final class BlankEvent
{
	public BlankEvent(){}
}
