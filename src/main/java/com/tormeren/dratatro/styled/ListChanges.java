/*
 * Gson model describing list changes: WordEntity lists under "add" and "remove" and an "update"
 * string. All three stay null until they are filled.
 */
package com.tormeren.dratatro.styled;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.data.entity.WordEntity;

import java.util.List;

public final class ListChanges
{
	public ListChanges()
	{
	}

	@SerializedName("add")
	public List<WordEntity> add;
	@SerializedName("remove")
	public List<WordEntity> remove;
	@SerializedName("update")
	public String update;


}
