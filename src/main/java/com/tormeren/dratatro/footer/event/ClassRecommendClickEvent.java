/*
 * Event carrying a clicked VideoEntity. Two events with the same item are equal, because videoList
 * starts empty in both.
 */
package com.tormeren.dratatro.footer.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.VideoEntity;
import java.util.ArrayList;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 列表点击事件
 */
@EqualsAndHashCode
@ToString
public class ClassRecommendClickEvent {
    public ClassRecommendClickEvent(VideoEntity item) {
        this.item = item;
    }

    public VideoEntity item;

    /**
     * Private, with no accessor, yet still included in equality and toString.
     */
    private ArrayList<VideoInfo> videoList = new ArrayList<>();
}
