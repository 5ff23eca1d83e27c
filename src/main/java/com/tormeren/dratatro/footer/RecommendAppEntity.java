/*
 * One recommended app, with title, link, images, package name and description read from JSON, plus
 * an Intent that is set in code.
 */
package com.tormeren.dratatro.footer;

import android.content.Intent;
import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;
import lombok.Data;

@Data
public final class RecommendAppEntity implements ListItem {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("pic")
    public String pic;

    @SerializedName("icon")
    public String icon;

    @SerializedName("package")
    public String packageName;

    @SerializedName("desp")
    private String description;

    /**
     * Transient, so Gson skips it. toString reports the app as installed when this is non-null and
     * as not installed when it is null.
     */
    public transient Intent intent;

    public String toString() {
        return String.format("[%s]%s", (intent == null ? "未" : "已") + "安装", title);
    }
}
