/*
 * List item that Gson fills from the JSON keys title, fontsize, color and icon; every field starts
 * as "", so a missing key leaves "" rather than null.
 */
package com.tormeren.dratatro.model.media;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public final class AlbumItem implements ListItem
{
	/**
	 * Defaults to empty, so it is not null when the key is missing.
	 */
	@SerializedName("title")
	public String word = "";
	@SerializedName("fontsize")
	private String fontSize = "";
	@SerializedName("color")
	private String color = "";
	@SerializedName("icon")
	public String tag = "";
}
