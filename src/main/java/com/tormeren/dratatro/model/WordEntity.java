/*
 * Gson target holding a single word string.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

public final class WordEntity implements SerializableModel {
    @com.google.gson.annotations.SerializedName("word")
    public String word;

}
