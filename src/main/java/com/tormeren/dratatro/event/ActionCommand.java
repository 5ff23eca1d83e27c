package com.tormeren.dratatro.event;

import com.tormeren.dratatro.entity.AudioDownloadEntity;

public class ActionCommand {
    public int action;
    public AudioDownloadEntity payload;
    public String message;

    /**
     * Leaves message null, so it holds only the type and the payload.
     */
    public ActionCommand(int type, AudioDownloadEntity payload) {
        this.action = type;
        this.payload = payload;
    }

    /**
     * A message-only command uses action 3 and leaves the payload null.
     */
    public ActionCommand(String message) {
        /*
         * 仅携带消息时类型为3
         */
        this.action = 3;
        this.message = message;
    }
}
