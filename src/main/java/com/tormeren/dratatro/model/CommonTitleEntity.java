package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

import lombok.Data;

@Data
public final class CommonTitleEntity implements SerializableModel {

    public String title;
    public int type;

    public CommonTitleEntity(String title) {
        this.title = title;
    }

    /**
     * The byte argument only selects this overload, which sets type to 1.
     */
    public CommonTitleEntity(String title, byte a) {
        this.title = title;
        this.type = 1;
    }
}
