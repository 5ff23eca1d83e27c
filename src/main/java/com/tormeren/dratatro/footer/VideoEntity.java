/*
 * Recommended video item that adds icons, a count, a package name and an extra string. Extra has
 * no annotation, so Gson matches it by field name.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;

public class VideoEntity extends RecommendItem {
    @SerializedName("icon")
    private String icon = "";
    @SerializedName("spec_icon")
    public String specIcon;
    @SerializedName("count")
    public int count;
    @SerializedName("package")
    public String packageName;

    public String extra;
}
