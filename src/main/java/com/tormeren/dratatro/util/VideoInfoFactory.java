/*
 * Builds a VideoInfo from a BabyShowItem by copying its display and storage fields, and gives each
 * result a fresh identifier.
 */
package com.tormeren.dratatro.util;

import com.dratatro.common.util.Objects;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.entity.BabyShowItem;

import java.util.UUID;

public final class VideoInfoFactory {
    @SuppressWarnings("unused")
	private static com.google.gson.Gson helper = new com.google.gson.Gson();

    public static VideoInfo createVideo(BabyShowItem datas) {
        Objects.requireNonNull(datas);
        final VideoInfo video = new VideoInfo();
        video.title = datas.title;
        video.cover = datas.cover;
        video.originalSong = datas.originalSong;
        video.savePath = datas.savePath;
        // pic has no source field of its own, so it reuses the item's cover.
        video.pic = datas.cover;
        video.video = datas.video;
        // A new random UUID is made on every call, so two calls for the same item yield different
        // ids.
        video.videoId = UUID.randomUUID().toString();
        return video;
    }

}
