/*
 * Reuses SpecialListDelegate2's layout and binding and only narrows which rows it claims.
 */
package com.tormeren.dratatro.delegate;

import com.tormeren.dratatro.footer.AudioEntity;

import java.util.List;

/**
 * The audio special rows of ListenSpecialListFragment: every AudioEntity, with the cover, title
 * and count that SpecialListDelegate2 binds; the fragment's item click opens the special.
 */
public final class AudioEntityDelegate extends SpecialListDelegate2 {

    /**
     * Claims a row by its type alone; the list and position are not consulted.
     */
    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof AudioEntity;
    }
}
