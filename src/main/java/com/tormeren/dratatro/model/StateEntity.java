/*
 * Holds one LoadState, starting at NORMAL, and prints it as "state: " followed by the enum
 * constant's name.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.state.LoadState;

public final class StateEntity implements SerializableModel {

    public LoadState state = LoadState.NORMAL;

    @Override
    public String toString() {
        return "state: " + state;
    }
}
