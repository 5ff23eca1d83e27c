/*
 * Pairs a data-package VideoEntity, unlike the footer VideoEntity in SingleVideoListClickEvent,
 * with a name.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.data.VideoEntity;

public final class VideoEvent {
    public VideoEntity video;
    public String name;

    public VideoEvent(VideoEntity video, String name) {
        this.video = video;
        this.name = name;
    }

}
