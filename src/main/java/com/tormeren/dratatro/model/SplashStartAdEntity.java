/*
 * Start-screen ad that adds three picture urls and a daily show count to ItemEntity. smallPic and
 * middlePic are private with no accessor here.
 */
package com.tormeren.dratatro.model;

public final class SplashStartAdEntity extends ItemEntity {

    @com.google.gson.annotations.SerializedName("pic1")
    private String smallPic;

    @com.google.gson.annotations.SerializedName("pic2")
    private String middlePic;

    @com.google.gson.annotations.SerializedName("pic3")
    public String bigPic;

    /**
     * Held as a string exactly as received; no parsing to a number happens here.
     */
    @com.google.gson.annotations.SerializedName("daily_show_number")
    public String dailyShowNumber;

    @Override
    public final String toString() {
        return "SplashStartAdEntity{" +
                "smallPic='" + smallPic + '\'' +
                ", middlePic='" + middlePic + '\'' +
                ", bigPic='" + bigPic + '\'' +
                '}';
    }
}
