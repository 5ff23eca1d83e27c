/*
 * Gson model of the MP3 home header: grid columns come from "colrecom" and buttons from
 * "recombtn", and each nested class is a list item.
 */
package com.tormeren.dratatro.model.mp3;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

import java.util.List;

public final class Mp3Index
{
	/**
	 * Stays null when the key is absent from the JSON.
	 */
	@SerializedName("colrecom")
	public List<HeaderSubItem> gridItems;
	@SerializedName("recombtn")
	public List<HeaderItem> buttons;

	/**
	 * A button of the header; id is the statistics type.
	 */
	public static final class HeaderItem implements ListItem
	{
		@SerializedName("title")
		public String title;
		@SerializedName("pic")
		public String iconUrl;
		@SerializedName("type")
		public String id;


	}

	/**
	 * A column of the header grid: key is the column the player opens, id the statistics type.
	 */
	public static final class HeaderSubItem implements ListItem
	{
		/**
		 * The JSON "id" goes to key and "type" goes to id, so the field names do not match the
		 * JSON keys.
		 */
		@SerializedName("id")
		public String key;
		@SerializedName("title")
		public String title;
		@SerializedName("pic")
		public String pic;
		@SerializedName("type")
		public String id;

	}
}
