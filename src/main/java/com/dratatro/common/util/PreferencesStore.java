package com.dratatro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base class for storing values in a {@link SharedPreferences}.
 */
public abstract class PreferencesStore {
    /**
     * <p>Get the name to use with {@link Context#getSharedPreferences(String, int)}.</p>
     * <p>Note: this name should be unique.</p>
     *
     * @return the {@link SharedPreferences} name.
     */
    protected abstract String getPreferenceName();

    /**
     * 存入value值
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public final void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE).edit();
        // Only Boolean is stored natively; every other value is stored as its toString(), and a
        // null value throws here.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        // The write is asynchronous when possible and falls back to a synchronous write.
        EditorCommitter.commit(editor);
    }

    /**
     * 取出value值
     *
     * @param context 上下文
     * @param key     键
     * @param def     默认值
     * @return 值
     */
    public final Object getValue(Context context, String key, Object def) {
        SharedPreferences preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        // A Boolean default reads a Boolean; any other default reads the string that putValue
        // stored, or the default's toString() when the key is missing.
        if (def instanceof Boolean) {
            return preferences.getBoolean(key, (boolean) def);
        } else {
            return preferences.getString(key, def == null ? null : def.toString());
        }
    }

    static final class EditorCommitter {
        /**
         * The method is looked up once, by reflection, so that editors without apply() still work.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }

            return null;
        }

        public static void commit(SharedPreferences.Editor editor) {
            boolean success = false;

            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    success = true;
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
                    // fall through
                }
            }

            // The synchronous commit is used when apply() is missing or when invoking it threw.
            if (!success) {
                editor.commit();
            }
        }
    }
}
