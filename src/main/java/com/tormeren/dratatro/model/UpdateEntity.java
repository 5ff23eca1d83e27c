package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

/**
 * Server update info; displayDuration is not serialized and defaults to 100.
 */
public final class UpdateEntity implements SerializableModel {

    public long displayDuration;
    @com.c.a.a.c_2(a = "version")
    public String version;
    @com.c.a.a.c_2(a = "force")
    public String force;
    @com.c.a.a.c_2(a = "intro")
    public String intro;
    @com.c.a.a.c_2(a = "url")
    public String url;

    public UpdateEntity() {
        displayDuration = 100;
    }
}
