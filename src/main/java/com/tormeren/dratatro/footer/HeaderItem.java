/*
 * Title row model; @Data adds accessors, toString, equals and hashCode over title and type.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

import lombok.Data;

@Data
public final class HeaderItem implements ListItem {

    public String title;
    public int type;

    /**
     * Leaves type at its default of 0.
     */
    public HeaderItem(String title) {
        this.title = title;
    }

    /**
     * The byte argument only selects this overload, which sets type to 1.
     */
    public HeaderItem(String title, byte a) {
        this.title = title;
        this.type = 1;
    }
}
