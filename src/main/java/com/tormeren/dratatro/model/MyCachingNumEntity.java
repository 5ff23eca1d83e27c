package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class MyCachingNumEntity implements SerializableModel {

    /**
     * Defaults to 0 until assigned; equality and toString cover this field.
     */
    public int cacheingNum;
}
