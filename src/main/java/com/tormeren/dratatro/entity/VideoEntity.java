/*
 * Converts between VideoInfo and a serializable video entity that reuses audio-style field names
 * for other video fields, e.g. lyrics holds views, cover holds duration and genre holds type.
 * toVideo applies the same pairing in reverse, while checked, extra and lastOpenTime are set by
 * neither method.
 */
package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.video.model.VideoInfo;

/**
 * 视频实体
 */
public final class VideoEntity implements SerializableModel {

    public int videoId;

    public String title;

    public boolean checked = false;

    public String lyrics = "";

    public String subtitle;

    public String genre = "";

    public String duration = "";

    public String description = "";

    public String sourceUrl;

    public String extra;

    public String cover = "";

    public String author;

    public String filePath;

    public String category;

    @com.google.gson.annotations.SerializedName("lastOpenTime")
    public String lastOpenTime;

    /**
     * Being private, tag is read and written only by fromVideo and toVideo, which pass it through
     * unchanged.
     */
    private String tag;

    public static VideoEntity fromVideo(VideoInfo videoInfo) {
        VideoEntity audioEntity = new VideoEntity();
        // parseInt throws on a null, non-numeric or out-of-int-range videoId, and leading zeros
        // are dropped, so "007" returns from toVideo as "7".
        audioEntity.videoId = Integer.parseInt(videoInfo.videoId);
        audioEntity.title = videoInfo.title;
        audioEntity.filePath = videoInfo.filePath;
        audioEntity.subtitle = videoInfo.author;
        audioEntity.lyrics = videoInfo.views;
        audioEntity.tag = videoInfo.tag;
        audioEntity.category = videoInfo.category;
        audioEntity.cover = videoInfo.duration;
        audioEntity.duration = videoInfo.sharePic;
        audioEntity.genre = videoInfo.type;
        audioEntity.description = videoInfo.shareUrl;
        audioEntity.sourceUrl = videoInfo.sourceUrl;
        // author and subtitle both get the VideoInfo author, but toVideo restores author only from
        // subtitle.
        audioEntity.author = videoInfo.author;
        return audioEntity;
    }

    public final VideoInfo toVideo() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoId = videoId + "";
        videoInfo.title = title;
        videoInfo.author = subtitle;
        videoInfo.views = lyrics;
        videoInfo.category = category;
        videoInfo.filePath = filePath;
        videoInfo.tag = tag;
        videoInfo.duration = cover;
        videoInfo.sharePic = duration;
        videoInfo.type = genre;
        videoInfo.shareUrl = description;
        videoInfo.sourceUrl = sourceUrl;
        return videoInfo;
    }
}
