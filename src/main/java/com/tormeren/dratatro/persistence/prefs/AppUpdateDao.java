package com.tormeren.dratatro.persistence.prefs;

import com.dratatro.common.util2.PreferencesStore;

/**
 * Stores values in the preference file named by getPreferenceName.
 */
public final class AppUpdateDao extends PreferencesStore {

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
        private static final AppUpdateDao instance = new AppUpdateDao();

        public static AppUpdateDao getInstance() {
            return instance;
        }
    }
}
