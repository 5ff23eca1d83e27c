package com.dratatro.av;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.dratatro.common.util.CloseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Mp4Writer {
    public static boolean convert(String outPath, String videoPath, String audioPath) {
        FileOutputStream outputStream = null;
        FileChannel out = null;
        FileDataSourceImpl videoSource = null;
        FileDataSourceImpl audioSource = null;
        try {
            videoSource = new FileDataSourceImpl(videoPath);
            com.googlecode.mp4parser.authoring.tracks.H264TrackImpl videoTrack = new com.googlecode.mp4parser.authoring.tracks.H264TrackImpl(videoSource);
            audioSource = new FileDataSourceImpl(audioPath);
            com.googlecode.mp4parser.authoring.tracks.AACTrackImpl audioTrack = new com.googlecode.mp4parser.authoring.tracks.AACTrackImpl(audioSource);

            com.googlecode.mp4parser.authoring.Movie movie = new com.googlecode.mp4parser.authoring.Movie();
            // Video is added before audio, so it is the first track in the movie.
            movie.addTrack(videoTrack);
            movie.addTrack(audioTrack);

            com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder mp4Builder = new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder();
            // build creates the default intersection finder when none is set, collects each track's
            // samples and sizes, adds the ftyp ("isom"; "isom", "iso2", "avc1") and moov boxes, then
            // the mdat box sized from the stsz totals, and shifts the chunk offsets by the mdat
            // header size.
            Container isoFile = mp4Builder.build(movie);
            outputStream = new FileOutputStream(new File(outPath));
            out = outputStream.getChannel();
            isoFile.writeContainer(out);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike, so a partly written file is still closed.
            CloseUtil.close(outputStream);
            CloseUtil.close(out);
            CloseUtil.close(videoSource);
            CloseUtil.close(audioSource);
        }
    }
}
