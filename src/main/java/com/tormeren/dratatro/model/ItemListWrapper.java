/*
 * Wraps a list of word entities; the constructor stores the given list reference itself, so
 * changes made through either side are shared.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;
import java.util.List;

/**
 * 表示词条的数据的集合
 */

public final class ItemListWrapper implements SerializableModel {

    public List<WordEntity> items;

    public ItemListWrapper(List<WordEntity> items) {
        this.items = items;
    }
}
