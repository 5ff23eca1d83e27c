/*
 * List item that carries the number of still-downloading videos to the cache screen's summary row.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class DownloadingItem implements ListItem {

    /**
     * Defaults to 0 until assigned; equality and toString cover this field.
     */
    public int count;
}
