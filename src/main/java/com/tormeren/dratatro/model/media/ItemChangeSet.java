package com.tormeren.dratatro.model.media;

import com.c.a.a.c_2;
import com.tormeren.dratatro.dao.entity.Item;

import java.util.List;

/**
 * The update marker plus the items to add and to remove. Either list may be null.
 */
public final class ItemChangeSet {

	@c_2(a = "update")
	public String update;
	@c_2(a = "add")
	public List<Item> add;
	@c_2(a = "remove")
	public List<Item> remove;
}
