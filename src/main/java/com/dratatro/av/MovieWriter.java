package com.dratatro.av;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.dratatro.common.util2.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MovieWriter {

    /**
     * 混合音视频
     */
    public static boolean muxAudioVideo(String outFile, String video, String audio) {
        Closeable outStream = null, outChannel = null, videoIn = null, audioIn = null;
        try {
            FileDataSourceImpl videoSource = new FileDataSourceImpl(video);
            videoIn = videoSource;
            com.googlecode.mp4parser.authoring.tracks.H264TrackImpl h264Track = new com.googlecode.mp4parser.authoring.tracks.H264TrackImpl(videoSource);
            FileDataSourceImpl audioSource = new FileDataSourceImpl(audio);
            audioIn = audioSource;
            com.googlecode.mp4parser.authoring.tracks.AACTrackImpl aacTrack = new com.googlecode.mp4parser.authoring.tracks.AACTrackImpl(audioSource);

            //音视频参数
            com.googlecode.mp4parser.authoring.Movie movie = new com.googlecode.mp4parser.authoring.Movie();
            movie.addTrack(h264Track);
            movie.addTrack(aacTrack);
            com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder mp4Builder = new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder();
            // build fills the builder's intersection finder if still empty, records each track's
            // samples and sample sizes, and writes the file type box before moov and mdat (boxes
            // are written in the order added). The mdat header states the total payload size
            // summed from every track's sample size box, and the mdat offsets are then reset.
            //本地MP4视频文件输出
            Container isoFile = mp4Builder.build(movie);
            //复制写入文件
            FileOutputStream fos = new FileOutputStream(new File(outFile));
            outStream = fos;
            outChannel = fos.getChannel();
            isoFile.writeContainer(fos.getChannel());
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both stream and channel are closed quietly whether writing succeeded or failed.
            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(outChannel);
            IoUtils.closeQuietly(videoIn);
            IoUtils.closeQuietly(audioIn);
        }
        return true;
    }
}
