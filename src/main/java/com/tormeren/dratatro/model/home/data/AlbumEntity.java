/*
 * Holds an album record filled by Gson. It overrides the BannerEntity accessors for id and type so
 * they read and write this class's own serialized fields.
 */
package com.tormeren.dratatro.model.home.data;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.footer.BannerEntity;

/**
 * 专辑实体
 */
public final class AlbumEntity extends BannerEntity {

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * getId and setId work on this field, so callers that use the BannerEntity accessors see the
     * value Gson read.
     */
    @SerializedName("id")
    public String id; //id

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("type")
    public String type;//类型

    @SerializedName("cover_pic")
    public String coverPic; //海报地址

    @SerializedName("url")
    public String url;//链接
    /**
     * The count is kept as the raw JSON string and is not parsed.
     */
    @SerializedName("count")
    public String count;//数量
}
