/*
 * Event sent when a list video is clicked. The constructor sets the item, and the sender fills
 * list with the videos that go with it before posting.
 */
package com.tormeren.dratatro.footer.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.VideoEntity;
import java.util.ArrayList;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 点击列表的某个视频
 */
@EqualsAndHashCode
@ToString
public class ItemClickEvent {
    /**
     * Stores the clicked item; the video list is filled separately.
     */
    public ItemClickEvent(VideoEntity item) {
        this.item = item;
    }

    public VideoEntity item;

    /**
     * Starts as an empty list and is never filled here, so callers must add the videos.
     */
    public ArrayList<VideoInfo> list = new ArrayList<>();
}
