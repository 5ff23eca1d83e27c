/*
 * Singleton preference store for the "web_name" file; the base PreferencesStore does the reading
 * and writing, and this class only names the file.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.Context;

import com.dratatro.common.util.PreferencesStore;

/**
 * Stores values in the "web_name" preference file: flags such as "web_yztm", which the video
 * player sets and the web page reads.
 */
public final class FlagStore extends PreferencesStore {

    /**
     * The private constructor means the only instance is the one in Holder.
     */
    private FlagStore() {}

    @Override
    public final String getPreferenceName() {
        // Returned so the base class can pick the file; anything that reads these flags must use
        // the same name.
        return "web_name";
    }

    /**
     * Stores a flag; same as putValue.
     */
    public final void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    /**
     * 内部类单例模式实现
     */
    public static final class Holder {
        /**
         * Created lazily and thread-safely by class initialisation on first use of the holder.
         */
        private static final FlagStore instance = new FlagStore();

        /**
         * Returns the instance built when Holder is first loaded.
         */
        public static FlagStore get() {
            return instance;
        }
    }
}
