/*
 * Short video item that extends VideoInfo with a mark, three icon fields, an app package, a long
 * download count, integer type and active flags, and an intro text, each mapped from its JSON key.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.video.model.VideoInfo;

/**
 * 视频
 */
public final class ShortVideoEntity extends VideoInfo {
    @SerializedName("mark")
    public String mark;
    @SerializedName("icon")
    public String icon;
    @SerializedName("icon2")
    public String icon2;
    @SerializedName("icon3")
    public String icon3;
    @SerializedName("arctype")
    public int arctype;
    @SerializedName("package")
    public String packageName;
    @SerializedName("download_num")
    public long downloadNum;
    @SerializedName("isactive")
    public int isActive;
    @SerializedName("intro")
    public String intro;
}
