/*
 * Holds a downloaded audio item and converts it three ways: fromAudio copies an AudioTrack through
 * a Params holder into the private constructor, while toAudio and toRecord copy the stored fields
 * back out into a new AudioTrack or MusicItem. Several fields cross names on the way, e.g.
 * savePath comes from typeName and filePath from audioType, and both reverse methods restore that
 * pairing. Because the constructor copies album and progress from Params, which fromAudio leaves
 * unset, album ends up null rather than the initializer's "" and progress is 0.
 */
package com.tormeren.dratatro.entity;

import android.text.TextUtils;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.music.model.AudioTrack;
import com.tormeren.dratatro.model.MusicItem;

/**
 * 音频下载实体
 */
public final class AudioDownloadEntity implements SerializableModel {

    /**
     * 音频Id
     */
    public long audioId;

    /**
     * 音频名称
     */
    public String title;

    /**
     * 音频下载地址
     */
    public String url;

    /**
     * 音频演唱者
     */
    public String artist;

    /**
     * 专辑名
     */
    public String album = "";

    /**
     * 播放时长
     */
    public String duration;

    /**
     * 下载进度
     */
    public int progress = 0;

    /**
     * 存储路径
     */
    public String filePath;

    /**
     * 音频下载之后的存储位置
     */
    public String savePath;

    /**
     * 下载状态
     */
    public int status;

    /**
     * 最后一次打开的时间
     */
    public String lastOpenTime;

    /**
     * 创建时间
     */
    public long createTime;

    private AudioDownloadEntity(Params params) {
        this.audioId = params.audioId;
        this.title = params.title;
        this.url = params.url;
        this.artist = params.artist;
        this.album = params.album;
        this.duration = params.duration;
        this.progress = params.progress;
        this.filePath = params.filePath;
        this.savePath = params.savePath;
        this.lastOpenTime = params.lastOpenTime;
        this.createTime = params.createTime;
    }

    public AudioDownloadEntity() {
    }


    /**
     * Null input yields null; an empty audioId throws RuntimeException, and a non-numeric one
     * throws NumberFormatException from Long.parseLong. duration and status are never filled here
     * and stay null and 0.
     */
    public static AudioDownloadEntity fromAudio(AudioTrack audioTrack) {
        if (audioTrack == null) {
            return null;
        }

        if (TextUtils.isEmpty(audioTrack.audioId)) {
            throw new RuntimeException("audio Id 不能为空");
        }

        Params params = new Params();
        params.audioId = Long.parseLong(audioTrack.audioId);
        params.lastOpenTime = audioTrack.lastOpenTime;
        params.artist = audioTrack.artist;
        params.savePath = audioTrack.typeName;
        params.filePath = audioTrack.audioType;
        params.title = audioTrack.title;
        params.url = audioTrack.audioUrl;
        // A downloadDate of 0 counts as unset and is replaced with the current epoch millis, so a
        // track with downloadDate 0 processed at time T gets createTime T, while any non-zero date
        // is kept as is.
        params.createTime = audioTrack.downloadDate == 0 ?
                System.currentTimeMillis() : audioTrack.downloadDate;
        return new AudioDownloadEntity(params);
    }

    public static final class Params {
        long audioId;
        String title;
        String url;
        String artist;
        String album;
        String duration;
        int progress;
        String filePath;
        String savePath;
        String lastOpenTime;
        long createTime;
    }

    public final AudioTrack toAudio() {
        AudioTrack audioTrack = new AudioTrack();
        audioTrack.audioUrl = url;
        audioTrack.audioId = String.valueOf(audioId);
        audioTrack.audioType = filePath;
        audioTrack.typeName = savePath;
        audioTrack.artist = artist;
        audioTrack.lastOpenTime = lastOpenTime;
        audioTrack.title = title;
        // duration is written into resolvedUrl, and artist fills both artist and artistAlias;
        // album, progress and status are not carried over.
        audioTrack.resolvedUrl = duration;
        audioTrack.artistAlias = artist;
        audioTrack.downloadDate = createTime;
        return audioTrack;
    }

    /**
     * Same copy as toAudio but into a MusicItem, where duration lands in the duration field and
     * artist again fills both artist and artistAlias.
     */
    public final MusicItem toRecord() {
        MusicItem record = new MusicItem();
        record.url = url;
        record.audioId = String.valueOf(audioId);
        record.filePath = filePath;
        record.savePath = savePath;
        record.artist = artist;
        record.lastOpenTime = lastOpenTime;
        record.title = title;
        record.duration = duration;
        record.artistAlias = artist;
        record.createTime = createTime;
        return record;
    }
}
