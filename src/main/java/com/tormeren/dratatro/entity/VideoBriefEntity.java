/*
 * Builds a compact serializable snapshot of a VideoInfo; sourceUrl is filled from the share
 * picture and category from the share URL, while subtitle is left null.
 */
package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.video.model.VideoInfo;

/**
 * 视频简要实体
 */
public final class VideoBriefEntity implements SerializableModel {

    public int videoId;

    public String title;

    public int position;

    public String coverUrl;

    public String subtitle;

    public String duration;

    public String type;

    public String category;

    public String sourceUrl;

    public static VideoBriefEntity fromVideo(VideoInfo videoInfo) {
        VideoBriefEntity videoBriefEntity = new VideoBriefEntity();
        // Integer.parseInt throws on a null or non-numeric id, and a null videoInfo throws
        // NullPointerException since nothing checks it first.
        videoBriefEntity.videoId = Integer.parseInt(videoInfo.id);
        videoBriefEntity.title = videoInfo.briefTitle;
        videoBriefEntity.coverUrl = videoInfo.coverUrl;
        videoBriefEntity.duration = videoInfo.duration;
        videoBriefEntity.sourceUrl = videoInfo.sharePic;
        videoBriefEntity.type = videoInfo.type;
        videoBriefEntity.category = videoInfo.shareUrl;
        videoBriefEntity.position = videoInfo.position;
        return videoBriefEntity;
    }
}
