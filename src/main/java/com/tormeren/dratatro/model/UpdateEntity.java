/*
 * Gson target for an app update notice: version, force flag, intro text and download url.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

public final class UpdateEntity implements SerializableModel {

    /**
     * Has no annotation, so Gson looks for a JSON key named "displayDuration"; the constructor
     * presets it to 100.
     */
    public long displayDuration;
    @com.google.gson.annotations.SerializedName("version")
    public String version;
    /**
     * The force flag is kept as a raw string.
     */
    @com.google.gson.annotations.SerializedName("force")
    public String force;
    @com.google.gson.annotations.SerializedName("intro")
    public String intro;
    @com.google.gson.annotations.SerializedName("url")
    public String url;

    public UpdateEntity() {
        displayDuration = 100;
    }
}
