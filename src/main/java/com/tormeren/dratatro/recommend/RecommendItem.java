package com.tormeren.dratatro.recommend;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

public final class RecommendItem implements SerializableModel
{
	@SerializedName("id")
	public String id;
	@SerializedName("pic")
	public String pic;
	@SerializedName("title")
	public String title;
	/**
	 * A string flag as sent by the server, not a boolean.
	 */
	@SerializedName("isrecom")
	public String recommended;
}
