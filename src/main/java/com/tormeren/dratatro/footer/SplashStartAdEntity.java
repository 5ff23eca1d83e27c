/*
 * Start ad that extends VideoEntity with three picture sizes and a daily show number.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;

public final class SplashStartAdEntity extends VideoEntity {
    @SerializedName("pic1")
    private String smallPic;
    @SerializedName("pic2")
    private String middlePic;
    @SerializedName("pic3")
    public String bigPic;

    /**
     * Kept as a String here, while RecommendAppsEntity reads the same key as an int.
     */
    @SerializedName("daily_show_number")
    public String dailyShowNumber;

    @Override
    public String toString() {
        return "SplashStartAdEntity{" +
                "smallPic='" + smallPic + '\'' +
                ", middlePic='" + middlePic + '\'' +
                ", bigPic='" + bigPic + '\'' +
                '}';
    }
}
