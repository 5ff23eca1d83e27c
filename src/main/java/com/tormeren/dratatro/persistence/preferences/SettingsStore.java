/*
 * Preference store for the "app_dao_updata" file, shared through Holder; the reading and writing
 * come from PreferencesStore.
 */
package com.tormeren.dratatro.persistence.preferences;

import com.dratatro.common.util.PreferencesStore;

/**
 * Stores values in the preference file named by getPreferenceName.
 */
public final class SettingsStore extends PreferencesStore {

    @Override
    public final String getPreferenceName() {
        return "app_dao_updata";
    }

    /**
     * 内部类单例模式实现
     */
    public static final class Holder {

        /**
         * Created when the holder class is first used. All callers share this single instance.
         */
        private static final SettingsStore instance = new SettingsStore();

        /**
         * Always returns the same instance, created when Holder is first loaded.
         */
        public static SettingsStore getInstance() {
            return instance;
        }
    }
}
