/*
 * Event about an audio download: either a type with its DownloadMusic row, or an audio id on its
 * own.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.dao.entity.DownloadMusic;

public class AudioDownloadEvent {
    public int type;
    public DownloadMusic music;
    /**
     * Set only by the id constructor and null otherwise, so receivers choose which field to read
     * by type.
     */
    public String audioId;

    /**
     * Leaves audioId null, so it holds only the type and the payload.
     */
    public AudioDownloadEvent(int type, DownloadMusic payload) {
        this.type = type;
        this.music = payload;
    }

    /**
     * An audioId-only event uses type 3 and leaves the payload null.
     */
    public AudioDownloadEvent(String audioId) {
        /*
         * 仅携带消息时类型为3
         */
        this.type = 3;
        this.audioId = audioId;
    }
}
