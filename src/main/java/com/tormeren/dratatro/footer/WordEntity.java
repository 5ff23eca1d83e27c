/*
 * List row holding one word read from the word key.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public final class WordEntity implements ListItem {
    @SerializedName("word")
    public String word;

}
