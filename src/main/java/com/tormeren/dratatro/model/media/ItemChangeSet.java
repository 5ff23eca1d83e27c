/*
 * Carries a change set filled by Gson: an update string, plus lists of Item records to add and to
 * remove.
 */
package com.tormeren.dratatro.model.media;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.dao.entity.Item;

import java.util.List;

public final class ItemChangeSet {

	@SerializedName("update")
	public String update;
	@SerializedName("add")
	public List<Item> add;
	@SerializedName("remove")
	public List<Item> remove;
}
