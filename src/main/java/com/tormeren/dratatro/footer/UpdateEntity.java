/*
 * Update notice with version, download url, force flag and intro read from JSON.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public final class UpdateEntity implements ListItem {
    @SerializedName("version")
    public String version;

    @SerializedName("url")
    public String url;

    @SerializedName("force")
    public String force;

    @SerializedName("intro")
    public String intro;

    public long retryInterval;

    /**
     * Presets retryInterval to 100. Gson keeps that value unless the JSON has a retryInterval key,
     * which it matches by field name.
     */
    public UpdateEntity() {
        retryInterval = 100;
    }
}
