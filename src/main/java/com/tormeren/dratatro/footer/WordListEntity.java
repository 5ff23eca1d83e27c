/*
 * List row grouping words. The constructor keeps the given list reference without copying it or
 * checking for null.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;
import java.util.List;

public final class WordListEntity implements ListItem {
    public List<WordEntity> words;

    public WordListEntity(List<WordEntity> words) {
        this.words = words;
    }

}
