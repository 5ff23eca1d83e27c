package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

/**
 * Marker item with no data.
 */
public final class EmptyEntity implements SerializableModel {

    public EmptyEntity() {
    }
}
