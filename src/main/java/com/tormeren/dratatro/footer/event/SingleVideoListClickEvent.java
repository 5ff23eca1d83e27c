/*
 * Event for a click on a video list entry, carrying a VideoEntity and a private list of VideoInfo.
 * Equality and hash code cover both fields, so any difference in the list contents also makes two
 * events unequal.
 */
package com.tormeren.dratatro.footer.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.VideoEntity;

import java.util.ArrayList;

public class SingleVideoListClickEvent {
    public VideoEntity babySeeEntity;
    /**
     * Starts empty, and no method of this class adds to it or exposes it except through toString,
     * equals and hashCode.
     */
    private ArrayList<VideoInfo> videoList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SingleVideoListClickEvent)) return false;
        final SingleVideoListClickEvent other = (SingleVideoListClickEvent) o;
        final Object this$babySeeEntity = this.babySeeEntity;
        final Object other$babySeeEntity = other.babySeeEntity;
        if (this$babySeeEntity == null ? other$babySeeEntity != null : !this$babySeeEntity.equals(other$babySeeEntity))
            return false;
        final Object this$videoList = this.videoList;
        final Object other$videoList = other.videoList;
        // ArrayList equality compares elements pairwise in order, so the same items in a different
        // order do not match.
        if (this$videoList == null ? other$videoList != null : !this$videoList.equals(other$videoList))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $babySeeEntity = this.babySeeEntity;
        result = result * PRIME + ($babySeeEntity == null ? 43 : $babySeeEntity.hashCode());
        final Object $videoList = this.videoList;
        // An empty ArrayList hashes to 1. With a null entity: 1*59+43 = 102, then 102*59+1 = 6019.
        result = result * PRIME + ($videoList == null ? 43 : $videoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SingleVideoListClickEvent(babySeeEntity=" + this.babySeeEntity + ", videoList=" + this.videoList + ")";
    }

    public SingleVideoListClickEvent(VideoEntity videoEntity) {
        this.babySeeEntity = videoEntity;
    }

}
