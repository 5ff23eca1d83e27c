/*
 * Represents a downloaded video and converts it among VideoInfo, VideoRecord and BannerEntity.
 * Both factories validate their source, fill a DownloadVideoBuilder and call build, which runs the
 * private constructor. toVideo writes each field back to the VideoInfo property that fromVideo
 * read it from, so those fields survive a VideoInfo round trip. The builder carries neither
 * timestamp, so lastPlayTime and updateTime are set only by direct assignment.
 */
package com.tormeren.dratatro.dao.entity;

import android.text.TextUtils;

import com.dratatro.common.model.ListItem;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.BannerEntity;

public final class DownloadVideo implements ListItem {
    public long videoId;
    public String title;
    public String description;
    /**
     * 资源路径
     */
    public String srcUrl;
    /**
     * imgUrl
     */
    public String imgUrl;
    /**
     * save path
     */
    public String savePath;
    /**
     * status
     */
    public int status;
    /**
     * type
     */
    public String type;
    /**
     * views
     */
    public String views;
    /**
     * shareTitle
     */
    public String shareTitle;
    /**
     * sharePic
     */
    public String sharePic;
    /**
     * shareUrl
     */
    public String shareUrl;
    /**
     * shareDesp
     */
    public String shareDesp;
    /**
     * lastPlayTime
     */
    public long lastPlayTime;
    public long updateTime;

    public DownloadVideo() {
    }

    /**
     * Copies only the builder's fields; lastPlayTime and updateTime remain 0.
     */
    private DownloadVideo(DownloadVideoBuilder builder) {
        videoId = builder.videoId;
        title = builder.title;
        description = builder.description;
        srcUrl = builder.srcUrl;
        imgUrl = builder.imgUrl;
        savePath = builder.savePath;
        status = builder.status;
        type = builder.type;
        views = builder.views;
        shareTitle = builder.shareTitle;
        sharePic = builder.sharePic;
        shareUrl = builder.shareUrl;
        shareDesp = builder.shareDesp;

    }

    public static final class DownloadVideoBuilder {
        private long videoId;
        private String title;
        private String description;
        private String srcUrl;
        private String imgUrl;
        private String savePath;
        private int status;
        private String type;
        private String views;
        private String shareTitle;
        private String sharePic;
        private String shareUrl;
        private String shareDesp;

        /**
         * The only way the private constructor is reached from the factories.
         */
        public DownloadVideo build() {
            return new DownloadVideo(this);
        }
    }

    public static DownloadVideo fromVideo(VideoInfo video) {
        // Null input yields null rather than an exception.
        if (video == null) {
            return null;
        }
        // isEmpty rejects both null and "".
        if (TextUtils.isEmpty(video.videoId)) {
            throw new RuntimeException("Video Id 不能为空");
        }
        // description, savePath and status are never set on this path, so they come out null, null
        // and 0.
        DownloadVideoBuilder builder = new DownloadVideoBuilder();
        builder.imgUrl = video.cover;
        builder.shareDesp = video.views;
        builder.sharePic = video.shareUrl;
        builder.shareTitle = video.sharePic;
        builder.title = video.title;
        builder.shareUrl = video.shareDesp;
        builder.views = video.type;
        builder.srcUrl = video.url;
        // Long.parseLong throws NumberFormatException if getId returns a non-numeric string.
        builder.videoId = Long.parseLong(video.getId());
        builder.type = video.videoType;
        return builder.build();
    }

    public static DownloadVideo fromVideoRecord(VideoRecord video) {
        if (video == null) {
            return null;
        }
        // An id of 0 is treated as missing, since an int field cannot hold null.
        if (video.id == 0) {
            throw new RuntimeException("Video Id 不能为空");
        }
        DownloadVideoBuilder builder = new DownloadVideoBuilder();
        builder.imgUrl = video.title;
        builder.shareDesp = video.views;
        builder.sharePic = video.shareUrl;
        builder.shareTitle = video.sharePic;
        builder.title = video.url;
        builder.shareUrl = video.shareDesp;
        builder.views = video.shareTitle;
        builder.srcUrl = video.savePath;
        // The int id widens to long without loss.
        builder.videoId = video.id;
        builder.type = video.status;
        return builder.build();
    }

    public BannerEntity toItem() {
        final BannerEntity item = new BannerEntity();
        // The chained assignment puts imgUrl into both cover and imgUrl, and typeName below
        // repeats type.
        item.cover = item.imgUrl = imgUrl;
        item.savePath = savePath;

        item.shareDesp = shareDesp;
        item.shareTitle = shareTitle;
        item.shareUrl = shareUrl;
        item.title = title;
        item.type = type;
        item.videoId = String.valueOf(videoId);
        item.views = views;

        item.srcUrl = srcUrl;
        item.sharePic = sharePic;
        item.typeName = type;
        return item;
    }

    /**
     * Reverses fromVideo field by field, so VideoInfo to DownloadVideo and back restores the same
     * values for those properties.
     */
    public VideoInfo toVideo() {
        final VideoInfo video = new VideoInfo();
        video.cover = video.imgUrl = imgUrl;
        video.localPath = savePath;
        video.views = shareDesp;
        video.sharePic = shareTitle;
        video.shareDesp = shareUrl;
        video.title = title;
        // One decimal string fills both id and videoId, e.g. 7 becomes "7".
        video.id = video.videoId = String.valueOf(videoId);
        video.type = views;
        video.url = srcUrl;
        video.shareUrl = sharePic;
        video.videoType = type;
        return video;
    }

    /**
     * Lists every field except lastPlayTime and updateTime.
     */
    @Override
    public String toString() {
        return "DownloadVideoEntity{" +
                "videoid=" + videoId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", srcUrl='" + srcUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", status=" + status +
                ", type='" + type + '\'' +
                ", views='" + views + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareDesp='" + shareDesp + '\'' +
                '}';
    }
}
