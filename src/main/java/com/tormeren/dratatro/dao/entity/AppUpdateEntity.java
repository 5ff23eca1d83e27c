/*
 * Holds app update details as a Serializable value. fromUpdateInfo checks an UpdateEntity, copies
 * selected fields into an AppUpdateBuilder, and passes the builder to the private constructor,
 * which copies every builder field onto the entity.
 */
package com.tormeren.dratatro.dao.entity;

import android.text.TextUtils;

import com.tormeren.dratatro.footer.UpdateEntity;

import java.io.Serializable;

public final class AppUpdateEntity implements Serializable {
    public long versionCode;
    public String url;
    public String name;
    public int size;
    public String description;
    public String md5;
    public String title;


    public AppUpdateEntity() {
    }

    private AppUpdateEntity(AppUpdateBuilder builder) {
        url = builder.url;
        versionCode = builder.versionCode;
        name = builder.name;
        size = builder.size;
        title = builder.title;
        description = builder.description;
        md5 = builder.md5;
    }


    /**
     * A plain field holder with no build method; it becomes an entity only through the private
     * constructor.
     */
    public static final class AppUpdateBuilder {

        public String url;
        public long versionCode;
        public String name;
        public int size;
        public String description;
        public String md5;
        public String title;


    }

    public static AppUpdateEntity fromUpdateInfo(UpdateEntity info) {
        // A null source produces null rather than an exception.
        if (info == null) {
            return null;
        }
        // TextUtils.isEmpty is true for both null and "", so either one raises a RuntimeException.
        if (TextUtils.isEmpty(info.url)) {
            throw new RuntimeException("update url 不能为空");
        }
        // name and size are never assigned on this path, so the result keeps null and 0 for them.
        AppUpdateBuilder builder = new AppUpdateBuilder();
        builder.versionCode = info.retryInterval;
        builder.url = info.url;
        builder.title = info.version;
        builder.md5 = info.intro;
        builder.description = info.force;
        return new AppUpdateEntity(builder);
    }
}
