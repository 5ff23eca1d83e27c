/*
 * Each public method is a static step that returns 0 or -1 and logs its failure instead of
 * throwing. video_decode runs extractH264 and then decodeAudio on the same file, and decodeAudio
 * passes every decoded block through toRecordFormat and toBytes before writing it. agcGain and
 * resampleCarry are static state shared by all calls. agcGain carries the gain from one agcProc
 * buffer to the next, and resampleCarry carries the fractional frame between resampled blocks and
 * is reset when each decode begins.
 */
package com.dratatro.av;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Set;

/**
 * The media steps of the karaoke recording, done with the platform's MediaExtractor, MediaCodec
 * and MediaMuxer (they were native FFmpeg calls once):
 * video_decode splits a song video into its raw H.264 stream and its sound as PCM, in the record
 * cache; cutVideo keeps the first seconds of a video; agcProc is the automatic gain control that
 * evens out the microphone level before it is mixed.
 */
public final class FFmpegHelper {

    private static final String TAG = "FFmpegHelper";

    /**
     * The format the microphone records in and the decoded song is mixed with.
     */
    private static final int PCM_SAMPLE_RATE = 44100;
    private static final int PCM_CHANNELS = 2;

    /**
     * How long each MediaCodec dequeue call waits, in microseconds (10 ms).
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * The four-byte Annex B start code placed in front of each NAL unit converted from
     * length-prefixed form.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    // automatic gain control: wanted RMS level, gain range, and the level below which a frame
    // counts as silence and is not raised
    private static final double AGC_TARGET_RMS = 6000;
    private static final double AGC_MAX_GAIN = 8;
    private static final double AGC_MIN_GAIN = 0.5;
    private static final double AGC_NOISE_RMS = 100;
    private static final double AGC_PEAK_LIMIT = 32000;
    /**
     * Static, so it is shared by every agcProc caller; agcProc is synchronized so that updates to
     * it do not interleave. The first buffer starts from a gain of 1.
     */
    private static double agcGain = 1;
    /**
     * The fraction of an output frame left over from the last resampled block. It is added to the
     * next block so that rounding down each block does not lose frames over a whole file.
     */
    private static double resampleCarry = 0;

    private FFmpegHelper() {
    }

    /**
     * Splits videoPath into recording.h264 (Annex B stream with its SPS/PPS in front) and
     * recording.pcm (16-bit little-endian, 44100 Hz stereo) under DemoNR/RecordCache of the
     * external storage, replacing earlier ones.
     *
     * @return 0 on success, -1 on failure
     */
    public static int video_decode(String videoPath) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoNR/RecordCache/";
        // The result is not checked. If the folder cannot be made, opening the output file throws
        // and the call returns -1.
        new File(dir).mkdirs();
        try {
            // The video is written first. If audio decoding then fails, recording.h264 stays on
            // disk, but the result is still -1.
            extractH264(videoPath, dir + "recording.h264");
            decodeAudio(videoPath, dir + "recording.pcm");
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "video_decode: " + videoPath, e);
            return -1;
        }
    }

    /**
     * Selects and returns the first track whose MIME type starts with the prefix. If there is
     * none, the IllegalArgumentException becomes -1 in the public callers.
     */
    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        throw new IllegalArgumentException("no " + mimePrefix + " track");
    }

    private static void extractH264(String videoPath, String h264Path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(h264Path))) {
            extractor.setDataSource(videoPath);
            MediaFormat format = extractor.getTrackFormat(selectTrack(extractor, "video/avc"));
            // csd-0 and csd-1 hold the SPS and PPS of an AVC track; if one is missing, writeNals
            // skips it.
            writeNals(out, format.getByteBuffer("csd-0"));
            writeNals(out, format.getByteBuffer("csd-1"));
            // One buffer is reused for every sample and cleared before each read, so the extractor
            // writes from position 0.
            ByteBuffer sample = ByteBuffer.allocate(maxInputSize(format));
            while (true) {
                sample.clear();
                int size = extractor.readSampleData(sample, 0);
                // A negative size means no samples are left.
                if (size < 0) {
                    break;
                }
                // Setting the limit to size makes the buffer span exactly the sample bytes written
                // from offset 0.
                sample.limit(size);
                writeNals(out, sample);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }
    }

    /**
     * Writes data as Annex B: kept as it is when it already starts with a start code, otherwise
     * read as 4-byte length-prefixed NAL units (the MP4 form) and each given a start code.
     */
    private static void writeNals(OutputStream out, ByteBuffer data) throws IOException {
        if (data == null) {
            return;
        }
        // duplicate shares the bytes but keeps its own position, so the caller's buffer, such as a
        // format's csd entry, is not moved.
        ByteBuffer buffer = data.duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // Either a three-byte (00 00 01) or a four-byte (00 00 00 01) start code counts as Annex
        // B.
        if (bytes.length >= 4 && bytes[0] == 0 && bytes[1] == 0
                && (bytes[2] == 1 || (bytes[2] == 0 && bytes[3] == 1))) {
            out.write(bytes);
            return;
        }
        int offset = 0;
        while (offset + 4 <= bytes.length) {
            // Each unit starts with a big-endian four-byte length. For example, 00 00 00 05 is
            // followed by a five-byte NAL unit, which is written as the start code plus those five
            // bytes.
            int length = ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                    | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
            offset += 4;
            // A zero, negative or overlong length ends the conversion, and the rest of the buffer
            // is dropped.
            if (length <= 0 || offset + length > bytes.length) {
                break;
            }
            out.write(START_CODE);
            out.write(bytes, offset, length);
            offset += length;
        }
    }

    private static int maxInputSize(MediaFormat format) {
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            // A declared size is raised to at least 1024 bytes; without one, 1 MiB is assumed.
            return Math.max(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE), 1024);
        }
        return 1024 * 1024;
    }

    /**
     * Decodes the first audio track to PCM in the recording format.
     */
    private static void decodeAudio(String videoPath, String pcmPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmPath))) {
            extractor.setDataSource(videoPath);
            MediaFormat format = extractor.getTrackFormat(selectTrack(extractor, "audio/"));
            // These are starting values from the track, and they are replaced if the decoder
            // reports a different output format.
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // Each decode starts with no carried fraction, so a remainder left by an earlier file
            // does not shift this one.
            resampleCarry = 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The codec can replace these arrays, so the output array is fetched again on
            // INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] inputs = codec.getInputBuffers();
            ByteBuffer[] outputs = codec.getOutputBuffers();
            boolean inputDone = false;
            boolean outputDone = false;
            int idle = 0;
            while (!outputDone) {
                if (!inputDone) {
                    // Each turn of the loop feeds at most one sample and then drains at most one
                    // output, so the two sides take turns and neither waits on the other.
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = inputs[index];
                        buffer.clear();
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            // An empty buffer with the end-of-stream flag tells the decoder that
                            // no more input follows, so it can flush and flag its last output.
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputs = codec.getOutputBuffers();
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (index >= 0) {
                    // Any output resets the idle count, so only consecutive empty polls after the
                    // last input count toward the limit of 100.
                    idle = 0;
                    if (info.size > 0) {
                        ByteBuffer buffer = outputs[index];
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        // Output is read as 16-bit samples, two bytes each, in little-endian
                        // order.
                        short[] pcm = new short[info.size / 2];
                        buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                        out.write(toBytes(toRecordFormat(pcm, sampleRate, channels)));
                    }
                    codec.releaseOutputBuffer(index, false);
                    // The loop ends on the buffer that carries the end-of-stream flag, after that
                    // buffer's data has been written.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                } else if (inputDone && ++idle > 100) {
                    // the decoder gives nothing more, though it never flagged the end
                    break;
                }
            }
            codec.stop();
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /**
     * Converts interleaved samples to 44100 Hz stereo: mono is doubled, more channels keep the
     * first two, and another rate is resampled linearly (each block on its own).
     */
    private static short[] toRecordFormat(short[] pcm, int sampleRate, int channels) {
        // Only whole frames are counted, so a trailing partial frame is dropped.
        int frames = pcm.length / channels;
        short[] stereo = new short[frames * PCM_CHANNELS];
        for (int i = 0; i < frames; i++) {
            stereo[2 * i] = pcm[i * channels];
            // For mono the offset is 0, so the one sample fills both left and right. With 6
            // channels, only samples 0 and 1 of each frame are kept.
            stereo[2 * i + 1] = pcm[i * channels + (channels > 1 ? 1 : 0)];
        }
        // At 44100 Hz no resampling is needed, and the carry stays as it is.
        if (sampleRate == PCM_SAMPLE_RATE || frames == 0) {
            return stereo;
        }
        // Example at 48000 Hz with 1024 frames: 1024 * 44100 / 48000 = 940.8, so 940 frames come
        // out and 0.8 is carried. The next such block gets 941.6, giving 941 frames and a carry of
        // 0.6.
        double exactFrames = (double) frames * PCM_SAMPLE_RATE / sampleRate + resampleCarry;
        int outFrames = (int) exactFrames;
        resampleCarry = exactFrames - outFrames;
        short[] out = new short[outFrames * PCM_CHANNELS];
        for (int i = 0; i < outFrames; i++) {
            // This is the position of output frame i in input frames. At 48000 Hz, i = 1 maps to
            // 1.088, so input frames 1 and 2 are mixed with weights 0.912 and 0.088.
            double pos = (double) i * sampleRate / PCM_SAMPLE_RATE;
            int left = (int) pos;
            // Clamped to the last frame, so the final output frames never read past this block.
            int right = Math.min(left + 1, frames - 1);
            double fraction = pos - left;
            for (int c = 0; c < PCM_CHANNELS; c++) {
                out[2 * i + c] = (short) Math.round(stereo[2 * left + c] * (1 - fraction)
                        + stereo[2 * right + c] * fraction);
            }
        }
        return out;
    }

    private static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte is written first, which gives the little-endian layout the recording
            // uses.
            bytes[2 * i] = (byte) (samples[i] & 0xff);
            bytes[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * Copies the first duration seconds of srcPath, all its audio and video tracks, into destPath
     * (MP4) without re-encoding. The listener hears onStart, the progress in percent and
     * onComplete, on the calling thread; this returns when the copy is done.
     *
     * @return 0 on success, -1 on failure
     */
    public static int cutVideo(String srcPath, String destPath, int duration, OnCutVideoListener listener) {
        // Seconds are turned into microseconds in long arithmetic; 3000 s would be 3,000,000,000,
        // which overflows an int.
        final long durationUs = duration * 1000000L;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int bufferSize = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // -1 marks tracks that are neither audio nor video. They are not selected, so the
                // extractor never returns their samples, and countSelected leaves them out.
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    bufferSize = Math.max(bufferSize, maxInputSize(format));
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        // Rotation from any selected track is passed to the muxer; if more than
                        // one track has it, the last one wins.
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                }
            }
            // listener is used without a null check. A null listener throws here, and the call
            // returns -1.
            listener.onStart();
            muxer.start();
            started = true;
            // A single buffer sized for the largest selected track, at least 1024 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(Math.max(bufferSize, 1024));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            Set<Integer> finished = new HashSet<>();
            int lastPercent = -1;
            while (true) {
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                if (time > durationUs) {
                    // this track is past the end; the others may still have samples before it
                    finished.add(track);
                    // Copying stops once every selected track has reached a sample past the cut
                    // point. Until then, samples of tracks already finished are skipped by the
                    // check below.
                    if (finished.size() >= countSelected(muxerTracks)) {
                        break;
                    }
                } else if (!finished.contains(track)) {
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    // Offset 0 and the sample's own time are kept; only the sync flag is
                    // translated into the muxer's key-frame flag.
                    info.set(0, size, time,
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(muxerTracks[track], buffer, info);
                    // Progress is the sample time as a share of the cut length: with 10 s and a
                    // sample at 2.5 s, it is 25. A duration of 0 or less reports 100, and the
                    // listener is called only when the value changes.
                    int percent = durationUs <= 0 ? 100 : (int) Math.min(100, time * 100 / durationUs);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.progress(percent);
                    }
                }
                if (!extractor.advance()) {
                    break;
                }
            }
            muxer.stop();
            // Cleared so that the finally block does not stop the muxer a second time.
            started = false;
            listener.onComplete();
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cutVideo: " + srcPath, e);
            return -1;
        } finally {
            if (muxer != null) {
                try {
                    // On a failure after start, the muxer is stopped and then released. Errors
                    // from either call are ignored, so the extractor is still released.
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            extractor.release();
        }
    }

    /**
     * Counts the tracks given to the muxer, which is the number that must finish before copying
     * can end early.
     */
    private static int countSelected(int[] muxerTracks) {
        int count = 0;
        for (int track : muxerTracks) {
            if (track >= 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Automatic gain control for one buffer of 16-bit microphone samples: the gain is moved toward
     * the one that brings the buffer's RMS level to the target (raised by at most 8 times, lowered
     * to half at least, and never so far that the loudest sample clips). Quiet buffers that are
     * only noise are not raised. The gain falls quickly and rises slowly from buffer to buffer,
     * and changes smoothly across a buffer. Only the first size samples are worked on; the
     * returned array has the input's length.
     */
    public static synchronized short[] agcProc(short[] in, int size) {
        // Clamped to 0..in.length, so a negative size returns an untouched copy and an oversized
        // one works on the whole array.
        int count = Math.max(0, Math.min(size, in.length));
        short[] out = new short[in.length];
        // Samples from count onward are copied unchanged.
        System.arraycopy(in, 0, out, 0, in.length);
        if (count == 0) {
            return out;
        }
        double sum = 0;
        int peak = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) in[i] * in[i];
            peak = Math.max(peak, Math.abs(in[i]));
        }
        double rms = Math.sqrt(sum / count);
        // Below the noise level the wanted gain is 1, so this step neither raises nor lowers a
        // quiet buffer.
        double wanted = rms < AGC_NOISE_RMS ? 1 : AGC_TARGET_RMS / rms;
        wanted = Math.max(AGC_MIN_GAIN, Math.min(AGC_MAX_GAIN, wanted));
        if (peak > 0) {
            // The peak cap can only lower wanted as far as AGC_MIN_GAIN. With a peak of 16000 the
            // cap is 2, and with 32767 it is about 0.98.
            wanted = Math.min(wanted, Math.max(AGC_MIN_GAIN, AGC_PEAK_LIMIT / peak));
        }
        // attack fast, release slowly
        double rate = wanted < agcGain ? 0.5 : 0.1;
        // If the gain carried from the last buffer would clip this one, the ramp starts from the
        // clip-free gain instead.
        double start = peak > 0 ? Math.min(agcGain, AGC_PEAK_LIMIT / peak) : agcGain;
        // Example: with a carried gain of 1, an RMS of 1500 and a peak of 4000, wanted is 4, since
        // the peak only caps it at 8. Rising uses rate 0.1, so end is 1.3 and the buffer ramps
        // from 1 to 1.3.
        double end = agcGain + (wanted - agcGain) * rate;
        if (peak > 0) {
            end = Math.min(end, AGC_PEAK_LIMIT / peak);
        }
        for (int i = 0; i < count; i++) {
            // A linear ramp, so the last processed sample gets exactly end.
            double gain = start + (end - start) * (i + 1) / count;
            double value = in[i] * gain;
            // The value is rounded and clamped to the 16-bit range rather than cast with
            // wraparound.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
        }
        // The next buffer starts from this end value.
        agcGain = end;
        return out;
    }
}
