/*
 * Placeholder list row; two instances are never equal, since equals is not overridden.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

/**
 * Marker item with no data.
 */
public final class EmptyItem implements ListItem {

    public EmptyItem() {
    }
}
