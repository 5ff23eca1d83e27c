/*
 * Copies a VideoInfo into a ListItem with public fields, so a video can sit in the same lists as
 * other ListItem rows.
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;
import com.dratatro.video.model.VideoInfo;

/**
 * 视频列表项
 */
public final class VideoItem implements ListItem {

    public int id;
    public String category;
    public String url;
    public String cover;
    public String title;
    public String duration;
    public String summary;
    public String author;

    public static VideoItem fromVideo(VideoInfo video) {
        final VideoItem item = new VideoItem();
        // VideoInfo gives the id as text. Integer.parseInt turns "42" into 42 and throws
        // NumberFormatException for null or non-numeric text, so fromVideo fails before any field
        // is set.
        item.id = Integer.parseInt(video.getId());
        item.title = video.title;
        item.author = video.author;
        item.cover = video.cover;
        item.duration = video.duration;
        item.category = video.category;
        item.summary = video.summary;
        return item;
    }

}
