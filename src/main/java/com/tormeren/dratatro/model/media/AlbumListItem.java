/*
 * Wraps a list of AlbumItem so the whole row counts as one list item; later changes to the passed
 * list show through items.
 */
package com.tormeren.dratatro.model.media;

import com.dratatro.common.model.ListItem;

import java.util.List;

public final class AlbumListItem implements ListItem
{
	/**
	 * Stores the list passed in directly, without making a copy.
	 */
	public List<AlbumItem> items;

	public AlbumListItem(List<AlbumItem> items)
	{
		this.items = items;
	}
}
