/*
 * Claims every ShortVideoEntity, whatever its type, and keeps the parent delegate's layout and
 * binding, since isForViewType and matchesType test only the class.
 */
package com.tormeren.dratatro.delegate;

import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.ShortVideoEntity;

public final class AdTypeDelegate extends FindPlay2LearnDelegate {

    @Override
    public final boolean isForViewType(Object obj, java.util.List items, int position) {
        return ((ListItem) obj) instanceof ShortVideoEntity;
    }

    public AdTypeDelegate() {
        super(1);
    }

    @Override
    protected final boolean matchesType(ListItem item) {
        return item instanceof ShortVideoEntity;
    }
}
