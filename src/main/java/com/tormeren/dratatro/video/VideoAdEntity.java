/*
 * ItemEntity subtype that adds show_time and daily_show_number strings. Its toString only
 * delegates to the parent, so these two fields never appear in it.
 */
package com.tormeren.dratatro.video;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.model.ItemEntity;

public final class VideoAdEntity extends ItemEntity
{
	@SerializedName("show_time")
	public String showTime;
	@SerializedName("daily_show_number")
	public String dailyShowNumber;

    @Override
    public final String toString()
    {
        return super.toString();
    }

}
