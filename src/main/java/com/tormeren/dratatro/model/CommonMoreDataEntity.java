/*
 * Serializable title-and-type pair. Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public final class CommonMoreDataEntity implements SerializableModel {
    String title;
    public int type;

    /**
     * type is set to 0 explicitly, the same value the no-args constructor leaves.
     */
    public CommonMoreDataEntity(String title) {
        this.title = title;
        this.type = 0;
    }

}
