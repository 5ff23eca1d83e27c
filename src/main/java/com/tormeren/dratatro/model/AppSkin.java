package com.tormeren.dratatro.model;

import com.tormeren.dratatro.AppConfig;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public final class AppSkin {

    public String type;
    public String pathName;
    private String description;
    public String asset;
    public boolean apk;

    /**
     * A non-null asset marks an apk skin and builds its path under AppConfig.skinDir; with a null
     * asset, asset and pathName stay null.
     */
    public AppSkin(String type, String asset, String description) {
        this.type = type;
        this.description = description;
        if (asset != null) {
            this.asset = asset;
            this.apk = true;
            this.pathName = AppConfig.skinDir + asset;
        } else {
            this.apk = false;
        }
    }
}
