package com.tormeren.dratatro.model.home.data;

import com.c.a.a.c_2;
import com.tormeren.dratatro.model.VideoEntity;

/**
 * 放映时间
 */
public final class ShowTimeEntity extends VideoEntity {

    @c_2(a = "show_time")
    public String showTime;
    @c_2(a = "daily_show_number")
    public String dailyShowNumber;

    /**
     * Delegates to VideoEntity, so showTime and dailyShowNumber never appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
