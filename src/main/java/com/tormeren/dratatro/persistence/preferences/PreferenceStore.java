/*
 * Saves the recently played audio as one JSON string under "history_audio_play" in the
 * "history_preferences" file. getHistory reads and parses that string, and addHistory reads it,
 * updates the list and writes it back. The SharedPreferences handle is cached in a static field
 * that is set up under the class lock.
 */
package com.tormeren.dratatro.persistence.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dratatro.common.AppContext;
import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.history.AudioPlayHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 收听历史: keeps recently played audio tracks as one JSON-serialised AudioPlayHistoryList. The newest track comes
 * first and the list holds at most 20 tracks.
 */
public final class PreferenceStore {
    private static PreferenceStore sInstance = null;
    private static SharedPreferences sPrefs = null;

    public final com.google.gson.Gson gson = new com.google.gson.Gson();
    private PreferenceStore() {}

    public static PreferenceStore getInstance() {
        // getPreferences locks the same class monitor, and Java locks are re-entrant, so calling
        // it while holding this lock is allowed.
        synchronized (PreferenceStore.class) {
            if (sInstance == null) {
                sInstance = new PreferenceStore();
                // Reads sPrefs inside the same lock, so the instance and its preferences are set
                // up together.
                sPrefs = getPreferences();
            }
            return sInstance;
        }
    }

    public static SharedPreferences getPreferences() {
        synchronized (PreferenceStore.class) {
            if (sPrefs == null) {
                sPrefs = AppContext.getContext().getSharedPreferences("history_preferences",
                        Context.MODE_PRIVATE);
            }
            return sPrefs;
        }
    }

    /**
     * A null track is ignored. The track moves to the front, with any equal track removed first.
     */
    public final void addHistory(Audio track) {
        if (track == null) {
            return;
        }

        AudioPlayHistoryList list = getHistory();
        if (list == null) {
            list = new AudioPlayHistoryList();
        }

        if (list.items == null) {
            list.items = new ArrayList<>();
        }

        // items is the list inside list, so the removal and insertion below change it in place.
        List<Audio> items = list.items;

        // 去掉一样的
        items.remove(track);

        // 按时间由逆序排列
        items.add(0, track);
        // Trims the list to 20 entries. Because one track is added per call, the list never
        // exceeds 20 after a save.
        if (items.size() >= 20) {
            // Example: 20 stored tracks plus a new one make 21, and subList(0, 20) drops the
            // oldest; a replayed track is removed and then re-added, so the list stays at 20.
            items = items.subList(0, 20);
        }

        list.items = items;
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate getHistory already sees the new list.
        getPreferences().edit()
                .putString("history_audio_play", gson.toJson(list))
                .apply();
    }

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed, so callers
     * must handle null.
     */
    public final AudioPlayHistoryList getHistory() {
        final String s =
                getPreferences().getString("history_audio_play", null);
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            return gson.fromJson(s, AudioPlayHistoryList.class);
        } catch (JsonSyntaxException ex) {
            // After unreadable JSON, addHistory starts an empty list, so the bad value is
            // overwritten on the next save.
            return null;
        }
    }
}
