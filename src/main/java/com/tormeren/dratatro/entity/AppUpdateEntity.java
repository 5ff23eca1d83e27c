/*
 * Converts an UpdateEntity into a serializable update record by copying selected source fields
 * into a Params holder and handing that holder to the private constructor; the public no-arg
 * constructor lets the public fields be filled directly instead.
 */
package com.tormeren.dratatro.entity;

import android.text.TextUtils;

import com.tormeren.dratatro.model.UpdateEntity;

import java.io.Serializable;

public final class AppUpdateEntity implements Serializable {

    public String updateUrl;

    public long versionCode;

    public String releaseNotes;

    public int forceUpdate;

    public String md5;

    public String fileName;

    public String packageName;

    private AppUpdateEntity(Params params) {
        this.updateUrl = params.updateUrl;
        this.versionCode = params.versionCode;
        this.releaseNotes = params.releaseNotes;
        this.forceUpdate = params.forceUpdate;
        this.fileName = params.fileName;
        this.packageName = params.packageName;
        this.md5 = params.md5;
    }

    public AppUpdateEntity() {
    }

    /**
     * Returns null for null input and throws a RuntimeException when the source url is empty, so
     * every entity built here has a non-empty updateUrl; releaseNotes and forceUpdate are never
     * set and stay null and 0.
     */
    public static AppUpdateEntity fromUpdateInfo(final UpdateEntity updateEntity) {
        if (updateEntity == null) {
            return null;
        }

        if (TextUtils.isEmpty(updateEntity.url)) {
            throw new RuntimeException("update url 不能为空");
        }

        Params params = new Params();
        // Fields cross names here: versionCode comes from displayDuration, fileName from version,
        // md5 from intro and packageName from force.
        params.versionCode = updateEntity.displayDuration;
        params.updateUrl = updateEntity.url;
        params.fileName = updateEntity.version;
        params.md5 = updateEntity.intro;
        params.packageName = updateEntity.force;

        return new AppUpdateEntity(params);
    }

    public static final class Params {
        long versionCode;
        String updateUrl;
        String fileName;
        String packageName;
        String md5;
        String releaseNotes;
        int forceUpdate;
    }
}
