/*
 * Adds a show time and a daily show count to a video record. Both stay raw strings, and toString
 * simply delegates to the parent.
 */
package com.tormeren.dratatro.model.home.data;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.footer.VideoEntity;

/**
 * 放映时间
 */
public final class ShowTimeEntity extends VideoEntity {

    @SerializedName("show_time")
    public String showTime;
    @SerializedName("daily_show_number")
    public String dailyShowNumber;

    @Override
    public String toString() {
        return super.toString();
    }
}
