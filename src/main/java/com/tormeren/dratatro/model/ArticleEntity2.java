/*
 * Holds article fields read from JSON; every string defaults to an empty string, and checked
 * defaults to false.
 */
package com.tormeren.dratatro.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * When Gson builds this through the implicit no-arg constructor, absent keys keep those defaults,
 * but an explicit JSON null replaces them.
 */
public class ArticleEntity2 implements Serializable {

    /**
     * 标题
     */
    @SerializedName("title")
    public String title = "";

    /**
     * 内容
     */
    @SerializedName("content")
    public String content = "";

    /**
     * 图片
     */
    @SerializedName("pic")
    public String pic = "";

    /**
     * 跳转地址
     */
    @SerializedName("url")
    public String url = "";

    /**
     * 摘要
     */
    public String summary = "";

    /**
     * 选中状态
     */
    public boolean checked = false;
}
