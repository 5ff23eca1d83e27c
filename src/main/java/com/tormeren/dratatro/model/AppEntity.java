/*
 * Describes an app read from JSON, plus an intent field without a SerializedName whose null value,
 * by its own comment, marks the app as not installed.
 */
package com.tormeren.dratatro.model;

import android.content.Intent;
import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;
import lombok.EqualsAndHashCode;

/**
 * Lombok equality covers every field, the intent and the private description included.
 */
@EqualsAndHashCode
public final class AppEntity implements SerializableModel {

    /**
     * 应用标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 应用地址
     */
    @SerializedName("url")
    public String url;

    /**
     * 应用图片
     */
    @SerializedName("pic")
    public String pic;

    /**
     * 应用图标
     */
    @SerializedName("icon")
    public String icon;

    /**
     * 应用包名
     */
    @SerializedName("package")
    public String packageName;

    /**
     * 应用描述
     */
    @SerializedName("desp")
    private String description;

    /**
     * 应用Intent，为空表示未安装
     */
    public Intent intent;


    @Override
    public String toString() {
        return String.format("[%s]%s", (intent == null ? "未" : "已") + "安装", title);
    }
}
