/*
 * One MP3 topic as a list item; Gson maps JSON "id" to key, "pic" and "title" by name, and
 * "isrecom" to newFlag.
 */
package com.tormeren.dratatro.model.mp3;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public final class Mp3Subject implements ListItem
{
	@SerializedName("id")
	public String key;
	@SerializedName("pic")
	public String pic;
	@SerializedName("title")
	public String title;
	/**
	 * A string flag as sent by the server, not a boolean.
	 */
	@SerializedName("isrecom")
	public String newFlag;
}
