/*
 * List row carrying a load state, which is NORMAL until set and printed as "state: " followed by
 * that state.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.state.LoadState;

public final class ViewStateEntity implements ListItem {
    public LoadState state = LoadState.NORMAL;

    @Override
    public String toString() {
        return "state: " + state;
    }
}
