/*
 * Gson model for a group of short videos, read from the list key.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

import java.util.List;

/**
 * items stays null when the "list" key is absent.
 */
public final class BroadcastGroup implements ListItem {

    @com.google.gson.annotations.SerializedName("list")
    public List<ShortVideoEntity> items;
}
