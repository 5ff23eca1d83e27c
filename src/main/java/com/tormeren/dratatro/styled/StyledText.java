package com.tormeren.dratatro.styled;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

public final class StyledText implements SerializableModel
{
	/**
	 * Defaults to empty, so it is not null when the key is missing.
	 */
	@SerializedName("title")
	public String title = "";
	@SerializedName("fontsize")
	private String fontSize = "";
	@SerializedName("color")
	private String color = "";
	@SerializedName("icon")
	public String icon = "";
}
