package com.dratatro.av;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and text form come from all fields; the builder's text form leaves out
 * beDecodedPathName.
 */
@EqualsAndHashCode
@ToString
public final class RecordOptions {

    /**
     * 声音来源
     */
    public int source;
    /**
     * 音频采样率
     */
    public int sampleRate;
    /**
     * 声道设置
     */
    public int channel;
    /**
     * 声道数
     */
    public int channelCount;
    /**
     * 音频采样精度
     */
    public int format;
    /**
     * aac比特率
     */
    public int aacBitRate;
    /**
     * 输入缓冲的大小
     */
    public int minBufferSize;

    public String pcmPathName;

    public String aacPathName;

    /**
     * Kept private with no getter, so it is only set from the builder.
     */
    private String beDecodedPathName;

    /**
     * Copies every builder field once; later changes to the builder do not affect this object.
     */
    public RecordOptions(Builder builder) {
        source = builder.source;
        sampleRate = builder.sampleRate;
        channel = builder.channel;
        channelCount = builder.channelCount;
        format = builder.format;
        aacBitRate = builder.aacBitRate;
        minBufferSize = builder.minBufferSize;
        pcmPathName = builder.pcmPathName;
        aacPathName = builder.aacPathName;
        beDecodedPathName = builder.beDecodedPathName;
    }

    /**
     * Fields are public and unchecked, so a zero or null reaches the options unchanged if the
     * caller does not set it.
     */
    @ToString(exclude = "beDecodedPathName")
    public static final class Builder {
        public int source;
        public int sampleRate;
        public int channel;
        public int channelCount;
        public int format;
        public int aacBitRate;
        public int minBufferSize;
        public String pcmPathName;
        public String aacPathName;
        public String beDecodedPathName;
    }
}
