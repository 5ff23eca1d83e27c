package com.tormeren.dratatro.model.media;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

/**
 * 文字详情实体
 */
public final class CircleTextEntity implements ListItem {

    /**
     * Every field defaults to an empty string, so a missing key never leaves it null.
     */
    @c_2(a = "word")
    public String word = "";
    @c_2(a = "fontsize")
    private String fontSize = "";
    @c_2(a = "color")
    private String color = "";
    @c_2(a = "circle_pic")
    public String circlePic = "";
}
