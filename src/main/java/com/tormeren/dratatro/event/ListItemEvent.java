/*
 * Event pairing a title string with an UpdateEntity, both held in public mutable fields.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.model.UpdateEntity;

public class ListItemEvent
{

	public String title;
	public UpdateEntity entity;
	public ListItemEvent(String title, UpdateEntity entity)
	{
		this.title = title;
		this.entity = entity;
	}
}
