package com.tormeren.dratatro.model;

/**
 * Start-ad item carrying three image sizes from pic1 to pic3 and a daily show limit kept as text.
 */
public final class SplashStartAdEntity extends ItemEntity {

    @com.c.a.a.c_2(a = "pic1")
    private String smallPic;

    @com.c.a.a.c_2(a = "pic2")
    private String middlePic;

    @com.c.a.a.c_2(a = "pic3")
    public String bigPic;

    @com.c.a.a.c_2(a = "daily_show_number")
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
