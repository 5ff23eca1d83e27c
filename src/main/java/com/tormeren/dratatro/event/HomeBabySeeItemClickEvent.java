package com.tormeren.dratatro.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.ItemEntity;
import java.util.ArrayList;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 点击列表的某个视频
 */
@EqualsAndHashCode
@ToString
public class HomeBabySeeItemClickEvent {
    /**
     * Stores the clicked item; the video list is filled separately.
     */
    public HomeBabySeeItemClickEvent(ItemEntity babySeeEntity) {
        this.babySeeEntity = babySeeEntity;
    }

    public ItemEntity babySeeEntity;

    /**
     * Starts as an empty list and is never filled here, so callers must add the videos.
     */
    public ArrayList<VideoInfo> videoList = new ArrayList<>();
}
