/*
 * Serializable article record filled by Gson from the title, content, pic and url keys. Every
 * string starts empty, so a missing key leaves "" instead of null.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ArticleEntity implements Serializable {

    public boolean checked;

    @SerializedName("title")
    public String title = "";

    @SerializedName("content")
    public String content = "";

    @SerializedName("pic")
    public String pic = "";

    @SerializedName("url")
    public String url = "";

    public String note = "";

    public ArticleEntity() {

    }
}
