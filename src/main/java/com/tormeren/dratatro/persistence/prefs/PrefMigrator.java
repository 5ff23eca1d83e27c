/*
 * Holds one-time repair steps for a SharedPreferences, which PrefHelper's constructor runs before
 * it sets its migration flag. Cache keys are deleted in a single batched edit. The two
 * search-history keys are converted from a legacy object to a plain JSON list of words. Any key
 * that is missing, has no word list or fails to parse is left unchanged.
 */
package com.tormeren.dratatro.persistence.prefs;

import android.content.SharedPreferences;

import com.tormeren.dratatro.model.WordEntity;
import com.tormeren.dratatro.media.MediaSearchEntityLegacy;

import java.util.List;
import java.util.Map;

final class PrefMigrator
{
    /**
     * Migrates search history stored as legacy entities to plain word lists.
     */
    static void migrateSearchHistory(SharedPreferences sp)
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String[] array =
                new String[]{"sp_video_search_history", "sp_mp3_search_history"};
        for (String key : array)
        {
            // A missing key gives null, and Gson's fromJson returns null for a null string, which
            // is handled below.
            String json = sp.getString(key, null);
            try
            {
                MediaSearchEntityLegacy tmp = gson.fromJson(json, new com.google.gson.reflect.TypeToken<MediaSearchEntityLegacy>()
                {
                }.getType());
                if (tmp == null)
                {
                    // Nothing stored under this key; move on to the next one.
                    continue;
                }

                List<WordEntity> words = tmp.add;
                if (words == null)
                {
                    continue;
                }

                // The key is overwritten in place. An already-migrated value is a JSON array,
                // which Gson rejects for this object type, so it ends up in the catch and stays
                // unchanged.
                sp.edit().putString(key, gson.toJson(words)).apply();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    static void removeCacheKeys(SharedPreferences sp)
    {
        // Works from a snapshot of all entries and batches the removals in one editor, so the map
        // is not changed while it is being iterated.
        Map<String, ?> map = sp.getAll();
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : map.entrySet())
        {
            String key = entry.getKey();
            // The suffix match is case-sensitive: "image_cache" is removed, while "cacheSize" and
            // "imageCache" are kept.
            if (key.endsWith("cache"))
            {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
