/*
 * Keeps a BabyShowItem in a private field, next to a public count that starts at one.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.dao.entity.BabyShowItem;

public class ItemHolder {
    private BabyShowItem config;
    public int count = 1;

    public ItemHolder(BabyShowItem item) {
        this.config = item;
    }
}
