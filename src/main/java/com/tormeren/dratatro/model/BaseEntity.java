package com.tormeren.dratatro.model;

import com.dratatro.video.model.VideoEntity;

/**
 * Identity equality for all subclasses unless they override it.
 */
public class BaseEntity extends VideoEntity {

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
