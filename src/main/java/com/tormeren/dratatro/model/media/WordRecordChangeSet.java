/*
 * Has the same update, add and remove shape as ItemChangeSet, but for WordRecord entries mapped by
 * Gson.
 */
package com.tormeren.dratatro.model.media;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.dao.entity.WordRecord;

import java.util.List;

public final class WordRecordChangeSet {

	@SerializedName("update")
	public String update;
	@SerializedName("add")
	public List<WordRecord> add;
	@SerializedName("remove")
	public List<WordRecord> remove;
}
