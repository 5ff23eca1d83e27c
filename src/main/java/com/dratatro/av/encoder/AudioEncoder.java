/*
 * create opens the file and starts the codec. encode may then be called any number of times with
 * raw PCM, and close must come last to flush the codec and release both. encode and close are
 * synchronized on the encoder, so feeding and closing from different threads do not interleave on
 * the codec or the file. Presentation times are not taken from the caller; they are derived from
 * the number of PCM bytes queued so far, at this encoder's rate and channel count.
 */
package com.dratatro.av.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC encoder for recorded PCM: 16-bit little-endian samples go in through encode, and each AAC
 * frame is written to the output file behind a 7-byte ADTS header, so the file can be read as an
 * .aac stream (Mp4Writer muxes it with AACTrackImpl). close ends the stream, writes what the codec
 * still holds and closes the file.
 */
public final class AudioEncoder implements Closeable {

    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final long TIMEOUT_US = 10000;
    // ADTS sampling frequency index, in the order of the table in ISO/IEC 14496-3
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Owned by this encoder from create onward; close stops and releases it.
     */
    private final MediaCodec codec;
    private final FileOutputStream out;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final int sampleRate;
    private final int channels;
    /**
     * The time, in microseconds, of the next input buffer, derived from bytesIn.
     */
    private long presentationUs;
    private long bytesIn;
    /**
     * Set by the first close. After that, encode returns at once and a second close does nothing.
     */
    private boolean closed;

    private AudioEncoder(MediaCodec codec, FileOutputStream out, int sampleRate, int channels) {
        this.codec = codec;
        this.out = out;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /**
     * Opens outputPath (created or emptied) and starts an AAC-LC encoder for the given format.
     *
     * @param bitrate bits per second, e.g. 64000
     */
    public static AudioEncoder create(String outputPath, int sampleRate, int channels, int bitrate)
            throws FileNotFoundException {
        // The file is opened before the codec. If the codec cannot be set up, the file is closed
        // again and the failure is rethrown as IllegalStateException.
        FileOutputStream out = new FileOutputStream(outputPath);
        MediaCodec codec = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            // Asks for input buffers of 16384 bytes; encode spreads longer PCM over several
            // buffers either way.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
            throw new IllegalStateException("AAC encoder unavailable", e);
        }
        return new AudioEncoder(codec, out, sampleRate, channels);
    }

    /**
     * Encodes the first length bytes of pcm, writing every frame the codec gives back meanwhile.
     */
    public synchronized void encode(byte[] pcm, int length) throws IOException {
        if (closed) {
            return;
        }
        int offset = 0;
        while (offset < length) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                // When no input buffer is free yet, writing out the ready output lets the codec
                // take more input on a later try.
                drain(false);
                continue;
            }
            ByteBuffer buffer = codec.getInputBuffers()[index];
            buffer.clear();
            // After clear, remaining() is the buffer's capacity, so a long array is spread over
            // several buffers.
            int count = Math.min(length - offset, buffer.remaining());
            buffer.put(pcm, offset, count);
            // The timestamp is the time of the first byte in this buffer, because it is computed
            // before bytesIn grows.
            codec.queueInputBuffer(index, 0, count, presentationUs, 0);
            offset += count;
            bytesIn += count;
            // two bytes per sample and channel
            presentationUs = bytesIn * 1000000L / (2L * channels * sampleRate);
            drain(false);
        }
    }

    /**
     * Writes the output the codec has ready; at the end of stream, waits until the codec has given
     * everything back (a bounded number of tries).
     */
    private void drain(boolean endOfStream) throws IOException {
        ByteBuffer[] outputs = codec.getOutputBuffers();
        int idle = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // While encoding, the first empty poll returns. At the end of stream, up to 100
                // empty polls of 10 ms are waited through for the final output.
                if (!endOfStream || ++idle > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputs = codec.getOutputBuffers();
            } else if (index >= 0) {
                // the codec-specific data (AudioSpecificConfig) is not part of an ADTS stream
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buffer = outputs[index];
                    // Seven header bytes plus the payload; the length passed on includes the
                    // header.
                    byte[] frame = new byte[info.size + 7];
                    writeAdtsHeader(frame, frame.length);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    buffer.get(frame, 7, info.size);
                    out.write(frame);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * ADTS header without CRC: MPEG-4, AAC LC, the frequency index and channel count of this
     * encoder, and frameLength counting the header itself.
     */
    private void writeAdtsHeader(byte[] frame, int frameLength) {
        int profile = 2; // AAC LC
        // Used when the encoder's rate is not in SAMPLE_RATES; 44100 is at index 4.
        int freqIndex = 4; // 44100
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                freqIndex = i;
                break;
            }
        }
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        // The profile is written as 1 for AAC LC. The third bit of the channel count goes in this
        // byte, and its lower two bits go in the next byte.
        frame[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        // frameLength has 13 bits spread over three bytes. For 378 those bytes get 0, then 47
        // ((378 & 0x7FF) >> 3), then 95 ((378 & 7) << 5 plus 0x1F).
        frame[3] = (byte) (((channels & 3) << 6) + (frameLength >> 11));
        frame[4] = (byte) ((frameLength & 0x7FF) >> 3);
        frame[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }

    /**
     * Ends the stream and closes the file; a second call does nothing.
     */
    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            // If no input buffer frees up within the timeout, the end-of-stream marker and the
            // final drain are skipped, but the codec and the file are still released.
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
            codec.stop();
        } catch (RuntimeException e) {
            // Codec errors are printed, and the release below still runs.
            e.printStackTrace();
        } finally {
            codec.release();
            // The file is closed after the codec is released, and an IOException from closing it
            // reaches the caller.
            out.close();
        }
    }
}
