/*
 * Holds a downloaded video and converts it: fromVideo copies a VideoInfo through a Params holder
 * into the private constructor, while toVideoInfo and toVideo copy the stored fields out into a
 * new BannerEntity or VideoInfo. The pairing with VideoInfo crosses names, imgUrl from author,
 * shareDesp from duration, shareTitle from type, srcUrl from filePath and type from category, and
 * toVideo reverses it. createTime, fileSize and progress are never set by the constructor and stay
 * 0 unless assigned directly.
 */
package com.tormeren.dratatro.entity;

import android.text.TextUtils;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.BannerEntity;

public final class VideoDownloadEntity implements SerializableModel {

    public long videoId;

    public String title;

    public String description;

    public String srcUrl;

    public String imgUrl;

    public String savePath;

    public int status;

    public String type;

    public String views;

    public String shareTitle;

    public String sharePic;

    public String shareUrl;

    public String shareDesp;

    public long createTime;

    public long fileSize;

    public int progress;

    public VideoDownloadEntity() {
    }

    /**
     * Null input yields null; an empty videoId throws RuntimeException and a non-numeric one
     * throws NumberFormatException from Long.parseLong. description, savePath and status are not
     * copied, so they remain null, null and 0.
     */
    public static VideoDownloadEntity fromVideo(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }

        if (TextUtils.isEmpty(videoInfo.videoId)) {
            throw new RuntimeException("Video Id 不能为空");
        }

        Params params = new Params();
        params.imgUrl = videoInfo.author;
        params.shareDesp = videoInfo.duration;
        params.sharePic = videoInfo.sharePic;
        params.shareTitle = videoInfo.type;
        params.title = videoInfo.title;
        params.shareUrl = videoInfo.shareUrl;
        params.views = videoInfo.views;
        params.srcUrl = videoInfo.filePath;
        params.videoId = Long.parseLong(videoInfo.videoId);
        params.type = videoInfo.category;

        return new VideoDownloadEntity(params);
    }

    public static final class Params {
        long videoId;
        String title;
        String description;
        String srcUrl;
        String imgUrl;
        String savePath;
        int status;
        String type;
        String views;
        String shareTitle;
        String sharePic;
        String shareUrl;
        String shareDesp;
    }

    private VideoDownloadEntity(Params params) {
        videoId = params.videoId;
        title = params.title;
        description = params.description;
        srcUrl = params.srcUrl;
        imgUrl = params.imgUrl;
        savePath = params.savePath;
        status = params.status;
        type = params.type;
        views = params.views;
        shareTitle = params.shareTitle;
        sharePic = params.sharePic;
        shareUrl = params.shareUrl;
        shareDesp = params.shareDesp;
    }

    public final BannerEntity toVideoInfo() {
        BannerEntity videoInfo = new BannerEntity();
        // The chained assignment sets both pic and imgUrl to the stored imgUrl, and type fills
        // both type and kind; description, createTime, fileSize and progress are not carried over.
        videoInfo.pic = videoInfo.imgUrl = imgUrl;
        videoInfo.savePath = savePath;
        videoInfo.shareDesp = shareDesp;
        videoInfo.shareTitle = shareTitle;
        videoInfo.shareUrl = shareUrl;
        videoInfo.type = type;
        videoInfo.title = title;
        videoInfo.videoId = String.valueOf(videoId);
        videoInfo.views = views;
        videoInfo.srcUrl = srcUrl;
        videoInfo.sharePic = sharePic;
        videoInfo.kind = type;
        return videoInfo;
    }

    public final VideoInfo toVideo() {
        VideoInfo videoInfo = new VideoInfo();
        // The chained assignment puts imgUrl into both shareTitle and author, so the result's
        // shareTitle repeats the author value while the entity's own shareTitle goes to type;
        // savePath goes into tag.
        videoInfo.author = videoInfo.shareTitle = imgUrl;
        videoInfo.tag = savePath;
        videoInfo.duration = shareDesp;
        videoInfo.type = shareTitle;
        videoInfo.shareUrl = shareUrl;
        videoInfo.title = title;
        videoInfo.videoId = String.valueOf(videoId);
        videoInfo.views = views;
        videoInfo.filePath = srcUrl;
        videoInfo.sharePic = sharePic;
        videoInfo.category = type;
        return videoInfo;
    }

    /**
     * Lists every field except createTime, fileSize and progress, under the label
     * DownloadVideoEntity.
     */
    @Override
    public final String toString() {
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
