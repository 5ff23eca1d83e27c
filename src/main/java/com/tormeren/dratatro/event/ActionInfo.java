package com.tormeren.dratatro.event;

import com.tormeren.dratatro.entity.VideoDownloadEntity;

public class ActionInfo {
    public int action;
    public VideoDownloadEntity payload;

    /**
     * Stores the type and the payload as given.
     */
    public ActionInfo(int type, VideoDownloadEntity payload) {
        this.action = type;
        this.payload = payload;
    }
}
