/*
 * Event that pairs an int type with one DownloadVideo row.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.dao.entity.DownloadVideo;

public class AudioCountEvent {
    public int type;
    public DownloadVideo video;

    /**
     * Stores the type and the payload as given.
     */
    public AudioCountEvent(int type, DownloadVideo payload) {
        this.type = type;
        this.video = payload;
    }
}
