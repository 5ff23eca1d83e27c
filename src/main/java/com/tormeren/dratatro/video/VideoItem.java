/*
 * Gson-mapped video entry made of id, title, count, cover and share strings, plus selected and
 * dismissed flags that start false.
 */
package com.tormeren.dratatro.video;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

public final class VideoItem implements SerializableModel
{
	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("count")
	public String count;
	@SerializedName("cover_pic")
	public String coverPic;
	@SerializedName("share_title")
	public String shareTitle;
	@SerializedName("share_pic")
	public String sharePic;
	@SerializedName("share_url")
	public String shareUrl;
	@SerializedName("share_desp")
	public String shareDesp;
	/**
	 * These flags have no SerializedName, yet Gson still maps them by their field names because
	 * they are not transient.
	 */
	public boolean selected = false;
    public boolean dismissed = false;


}
