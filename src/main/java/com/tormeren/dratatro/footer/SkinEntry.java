/*
 * Describes one selectable skin: an id and description, plus the asset name and a file path under
 * the skin directory for skins shipped as assets.
 */
package com.tormeren.dratatro.footer;

import com.tormeren.dratatro.AppConfig;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public final class SkinEntry {

    public String id;
    public String path;
    private String description;
    public String assetName;
    public boolean fromAssets;

    /**
     * A non-null asset marks an apk skin and builds its path under AppConfig.skinDir; with a null
     * asset, assetName and path stay null.
     */
    public SkinEntry(String type, String asset, String description) {
        this.id = type;
        this.description = description;
        if (asset != null) {
            this.assetName = asset;
            this.fromAssets = true;
            // The path is plain concatenation, so for asset a.apk it is skinDir followed directly
            // by a.apk; skinDir must already end with a separator.
            this.path = AppConfig.skinDir + asset;
        } else {
            this.fromAssets = false;
        }
    }
}
