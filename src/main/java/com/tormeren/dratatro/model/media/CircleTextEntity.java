/*
 * Holds a text entry whose fields default to empty strings, so a key missing from the JSON leaves
 * its field empty, not null.
 */
package com.tormeren.dratatro.model.media;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 文字详情实体
 */
public final class CircleTextEntity implements ListItem {

    @SerializedName("word")
    public String word = "";
    /**
     * fontSize and color are private and have no accessor in this class.
     */
    @SerializedName("fontsize")
    private String fontSize = "";
    @SerializedName("color")
    private String color = "";
    @SerializedName("circle_pic")
    public String circlePic = "";
}
