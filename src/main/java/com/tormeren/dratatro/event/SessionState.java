/*
 * Holds a BabyShowItem config, given at construction, and an int state that starts at 1.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.entity.BabyShowItem;

public class SessionState {
    public int state = 1;
    private BabyShowItem config;

    public SessionState(BabyShowItem config) {
        this.config = config;
    }
}
