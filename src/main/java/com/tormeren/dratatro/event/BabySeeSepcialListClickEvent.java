package com.tormeren.dratatro.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.ItemEntity;
import java.util.ArrayList;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 列表点击事件
 */
@EqualsAndHashCode
@ToString
public class BabySeeSepcialListClickEvent {
    public BabySeeSepcialListClickEvent(ItemEntity babySeeEntity) {
        this.babySeeEntity = babySeeEntity;
    }

    public ItemEntity babySeeEntity;

    /**
     * Private, with no accessor, yet still included in equality and toString.
     */
    private ArrayList<VideoInfo> videoList = new ArrayList<>();
}
