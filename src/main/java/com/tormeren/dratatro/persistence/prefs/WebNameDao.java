package com.tormeren.dratatro.persistence.prefs;

import com.dratatro.common.util2.PreferencesStore;

/**
 * Stores values in the "web_name" preference file.
 */
public final class WebNameDao extends PreferencesStore {

    /**
     * The private constructor means the only instance is the one in Holder.
     */
    private WebNameDao() {}

    @Override
    public final String getPreferenceName() {
        return "web_name";
    }

    /**
     * 内部类单例模式实现
     */
    public static final class Holder {
        /**
         * Created lazily and thread-safely by class initialisation on first use of the holder.
         */
        private static final WebNameDao instance = new WebNameDao();

        public static WebNameDao getInstance() {
            return instance;
        }
    }
}
