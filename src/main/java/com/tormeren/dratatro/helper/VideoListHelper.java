/*
 * Converts and searches video list data for the album screens. VideoEntity records become
 * AlbumEntity items, with every null string replaced by ''. Album lists can be filtered down to
 * type '1' items and searched by videoId. BabyShowItem recordings become VideoInfo objects with a
 * fresh random id.
 */
package com.tormeren.dratatro.helper;

import com.dratatro.common.lang.ObjectUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.footer.data.VideoEntity;
import com.tormeren.dratatro.model.home.data.AlbumEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class VideoListHelper {

    private static com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Returns a new list in the original order and leaves the input untouched. A null element
     * would throw when item.type is read.
     */
    public static List<AlbumEntity> filterPlayableItems(List<AlbumEntity> items) {
        List<AlbumEntity> videos = new ArrayList<>();
        for (AlbumEntity item : items) {
            if ("1".equals(item.type)) {
                videos.add(item);
            }
        }
        return videos;
    }

    /**
     * Keeps the input order and produces one item per entity.
     */
    public static List<AlbumEntity> convertAllToItems(List<VideoEntity> array) {
        List<AlbumEntity> items = new ArrayList<>();
        for (VideoEntity v : array) {
            items.add(toListItem(v));
        }
        return items;
    }

    /**
     * Matches on videoId rather than id, and returns the first match or -1. id must be non-null,
     * and items whose videoId is null never match.
     */
    public static int indexOfById(List<AlbumEntity> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            AlbumEntity item = items.get(i);
            if (id.equals(item.videoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every field defaults to '' when null, so callers can compare or display values without null
     * checks. For an item built here, dispatchPlaylist's length test on url sees '' rather than
     * null and falls back to its default page. shareDescription is stored as shareDesp.
     */
    public static AlbumEntity toListItem(VideoEntity v) {
        AlbumEntity item = new AlbumEntity();
        item.id = (v.id != null) ? v.id : "";
        item.count = (v.count != null) ? v.count : "";
        item.type = (v.type != null) ? v.type : "";
        item.url = (v.url != null) ? v.url : "";
        item.title = (v.title != null) ? v.title : "";
        item.pic = (v.pic != null) ? v.pic : "";
        item.isRecommend = (v.isRecommend != null) ? v.isRecommend : "";
        item.coverPic = (v.coverPic != null) ? v.coverPic : "";
        item.shareTitle = (v.shareTitle != null) ? v.shareTitle : "";
        item.sharePic = (v.sharePic != null) ? v.sharePic : "";
        item.shareUrl = (v.shareUrl != null) ? v.shareUrl : "";
        item.shareDesp = (v.shareDescription != null) ? v.shareDescription : "";
        item.videoId = (v.videoId != null) ? v.videoId : "";
        return item;
    }

    public static VideoInfo buildVideoItem(BabyShowItem entity) {
        // entity must be non-null.
        ObjectUtils.requireNonNull(entity);

        VideoInfo video = new VideoInfo();
        video.title = entity.title;
        video.cover = entity.imgUrl;
        video.originalSong = entity.originalsong;
        video.savePath = entity.savePath;
        video.localPath = entity.recordSavePath;
        // pic reuses the cover; videoId is a random UUID, so two builds from the same entity never
        // share a key.
        video.pic = entity.imgUrl;
        video.url = entity.srcUrl;
        // id and videoId receive the same UUID string.
        video.id = video.videoId = UUID.randomUUID().toString();
        return video;
    }

}
