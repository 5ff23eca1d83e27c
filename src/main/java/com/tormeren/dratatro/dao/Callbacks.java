/*
 * Declares single-method listener types that hand a caller one result: a row ID, an Integer, a
 * Long or int paired with a String, or an array of VideoRecord, VideoItem or HistoryEntity.
 * EmptyCallback declares no method.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;

public final class Callbacks {

    public interface EmptyCallback {
    }

    /**
     * LongCallback and RowIdCallback have the same signature but are distinct types, so an
     * instance of one cannot be passed where the other is expected; the same holds for the other
     * identical pairs.
     */
    public interface LongCallback {
        void onResult(long rowId);
    }

    public interface RowIdCallback {
        void onResult(long rowId);
    }

    public interface NullableLongStringCallback {
        void onResult(Long rowId, String name);
    }

    public interface LongStringCallback {
        void onResult(Long rowId, String name);
    }

    public interface CountCallback {
        void onResult(Integer id);
    }

    public interface IdCallback {
        void onResult(Integer id);
    }

    public interface FavoriteArrayCallback {
        void onResult(VideoRecord[] items);
    }

    public interface SpecialItemArrayCallback {
        void onResult(VideoItem[] items);
    }

    public interface IntStringCallback {
        void onResult(int i, String name);
    }

    public interface ItemArrayCallback {
        void onResult(HistoryEntity[] items);
    }
}
