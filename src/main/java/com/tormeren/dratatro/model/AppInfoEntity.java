/*
 * Gson maps app download data onto these fields, on top of what VideoEntity carries. The data is a
 * download url, a package name, three icon urls, a mark and a download count.
 */
package com.tormeren.dratatro.model;

import com.dratatro.video.model.VideoEntity;

public final class AppInfoEntity extends VideoEntity {

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    /**
     * The JSON key "package" is a Java keyword, so the annotation maps it onto packageName.
     */
    @com.google.gson.annotations.SerializedName("package")
    public String packageName;

    @com.google.gson.annotations.SerializedName("icon")
    public String icon;

    @com.google.gson.annotations.SerializedName("icon2")
    public String icon2;

    @com.google.gson.annotations.SerializedName("icon3")
    public String icon3;

    @com.google.gson.annotations.SerializedName("mark")
    public String mark;

    /**
     * When the key is absent, this stays 0.
     */
    @com.google.gson.annotations.SerializedName("download_num")
    public long downloadNum;


}
