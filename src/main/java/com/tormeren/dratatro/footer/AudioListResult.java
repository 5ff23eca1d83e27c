/*
 * A list section as the server sends it: show_type gives the section's type and list holds its
 * entries.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * audios starts empty rather than null.
 */
@Data
public final class AudioListResult implements ListItem {

    @com.google.gson.annotations.SerializedName("show_type")
    public String type;

    @com.google.gson.annotations.SerializedName("list")
    public List<AudioEntity> audios;

    /**
     * Gson builds the object through this constructor, so the empty list remains when the list key
     * is absent.
     */
    public AudioListResult() {
        this.audios = new ArrayList<>();
    }

}
