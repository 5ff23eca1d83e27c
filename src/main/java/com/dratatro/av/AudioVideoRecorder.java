/*
 * Holds one recording's audio settings and file paths, copied once from a RecorderConfig whose
 * public fields the caller fills first. The copied values are read from this object's own public
 * fields afterwards.
 */
package com.dratatro.av;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and text form come from all fields; the builder's text form leaves out
 * videoPath.
 */
@EqualsAndHashCode
@ToString
public final class AudioVideoRecorder {

    /**
     * 声音来源
     */
    public int audioSource;
    /**
     * 音频采样率
     */
    public int sampleRate;
    /**
     * 声道设置
     */
    public int channelConfig;
    /**
     * 声道数
     */
    public int channels;
    /**
     * 音频采样精度
     */
    public int audioFormat;
    /**
     * aac比特率
     */
    public int bitrate;
    /**
     * 输入缓冲的大小
     */
    public int bufferSize;

    /**
     * File for the raw PCM, taken from the builder's pcmPath.
     */
    public String pcmPath;

    /**
     * Taken from the builder's aacPath field.
     */
    public String outputPath;

    /**
     * Kept private with no getter, so it is only set from the builder.
     */
    private String videoPath;

    /**
     * Copies every builder field once; later changes to the builder do not affect this object.
     */
    public AudioVideoRecorder(RecorderConfig config) {
        audioSource = config.audioSource;
        sampleRate = config.sampleRate;
        channelConfig = config.channelConfig;
        // The builder's channelCount and bitRate, and its aacPath below, land under different
        // names in this object.
        channels = config.channelCount;
        audioFormat = config.audioFormat;
        bitrate = config.bitRate;
        bufferSize = config.bufferSize;
        pcmPath = config.pcmPath;
        outputPath = config.aacPath;
        videoPath = config.videoPath;
    }

    /**
     * Fields are public and unchecked, so a zero or null reaches the options unchanged if the
     * caller does not set it.
     */
    @ToString(exclude = "videoPath")
    public static final class RecorderConfig {
        public int audioSource;
        public int sampleRate;
        public int channelConfig;
        public int channelCount;
        public int audioFormat;
        public int bitRate;
        public int bufferSize;
        public String pcmPath;
        public String aacPath;
        public String videoPath;
    }
}
