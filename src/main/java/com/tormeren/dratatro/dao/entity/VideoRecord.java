/*
 * A Gson-serializable video history record converted to and from VideoInfo. toVideo reads back
 * each VideoInfo property that fromVideo wrote, except title, which fromVideo fills from cover and
 * toVideo ignores.
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;
import com.dratatro.video.model.VideoInfo;

public final class VideoRecord implements ListItem {
    public String status;
    /**
     * Direct construction starts these at ""; fromVideo replaces them with the VideoInfo values,
     * which may be null.
     */
    public String shareTitle = "";
    public String sharePic = "";
    public String shareUrl = "";
    public String shareDesp = "";
    public String description;
    public String views = "";
    public String url;
    public String title;
    public String type;
    public int id;
    public String savePath;
    public boolean favorite = false;
    public String path;
    public String coverUrl;
    @com.google.gson.annotations.SerializedName("lastOpenTime")
    public String lastOpenTime;

    public VideoInfo toVideo() {
        final VideoInfo video = new VideoInfo();
        // The string concatenation turns the int id into a decimal string shared by id and
        // videoId.
        video.id = video.videoId = "" + id;
        video.title = this.url;
        video.cover = coverUrl;
        video.type = shareTitle;
        video.videoType = status;

        video.url = savePath;
        video.category = type;
        video.views = views;
        video.shareUrl = shareUrl;
        video.sharePic = sharePic;
        video.shareDesp = shareDesp;

        video.summary = description;

        return video;
    }

    public static VideoRecord fromVideo(VideoInfo video) {
        final VideoRecord record = new VideoRecord();
        // Requires videoId to be a decimal int; null or text such as "v1" throws
        // NumberFormatException.
        record.id = Integer.parseInt(video.videoId);
        record.url = video.title;
        record.savePath = video.url;
        record.coverUrl = video.cover;
        record.shareTitle = video.type;
        record.type = video.category;
        record.status = video.videoType;
        record.views = video.views;
        record.shareUrl = video.shareUrl;
        record.sharePic = video.sharePic;
        record.shareDesp = video.shareDesp;

        record.description = video.summary;

        record.title = video.cover;
        return record;
    }
}
