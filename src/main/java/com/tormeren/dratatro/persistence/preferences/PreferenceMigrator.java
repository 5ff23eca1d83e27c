/*
 * Rewrites older preference values in place for the one-time migration in AppPreferences.
 * migrateSearchHistory replaces each search-history key with the JSON of its wrapper's add list.
 * removeCacheKeys drops every key ending in "cache" in one edit.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.SharedPreferences;

import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.model.search.MediaSearchEntityLegacy;

import java.util.List;
import java.util.Map;

final class PreferenceMigrator {

    static void migrateSearchHistory(SharedPreferences preferences) {
        String sp_mp3_search_history = "sp_mp3_search_history";
        String sp_video_search_history = "sp_video_search_history";
        String[] sps = {sp_video_search_history, sp_mp3_search_history};
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (String sp : sps) {
            // A missing key yields null, which Gson parses to null, so the loop moves on at the
            // next check.
            String json = preferences.getString(sp, null);
            try {
                MediaSearchEntityLegacy mediaSearch =
                        gson.fromJson(json, new com.google.gson.reflect.TypeToken<MediaSearchEntityLegacy>() {
                        }.getType());
                if (mediaSearch == null) continue;
                List<WordEntity> add = mediaSearch.add;
                if (add == null) continue;
                // The stored value becomes a JSON array. Parsing that as the wrapper object on a
                // later run throws and lands in the catch, which leaves the value as it is.
                preferences.edit().putString(sp, gson.toJson(add)).apply();
            } catch (Exception e) {
                //not the specific format SearchHistory, ingore
                e.printStackTrace();
            }
        }
    }

    static void removeCacheKeys(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            // A plain suffix match, so keys such as "home_cache" and "imagecache" are both
            // removed.
            if (key.endsWith("cache")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

}
