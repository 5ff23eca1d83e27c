package com.tormeren.dratatro.recommend;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

import java.util.List;

public final class ColumnRecommendResponse
{
	@SerializedName("colrecom")
	public List<RecommendColumn> colrecom;
	@SerializedName("recombtn")
	public List<RecommendButton> recombtn;

	/**
	 * Being a non-static inner class, every instance needs an enclosing ColumnRecommendResponse to
	 * exist.
	 */
	public final class RecommendButton implements SerializableModel
	{
		@SerializedName("title")
		public String title;
		@SerializedName("pic")
		public String pic;
		@SerializedName("type")
		public String type;


	}

	/**
	 * Also a non-static inner class, so it holds a reference to the enclosing response object.
	 */
	public final class RecommendColumn implements SerializableModel
	{
		@SerializedName("id")
		public String id;
		@SerializedName("title")
		public String title;
		@SerializedName("pic")
		public String pic;
		@SerializedName("type")
		public String type;

	}
}
