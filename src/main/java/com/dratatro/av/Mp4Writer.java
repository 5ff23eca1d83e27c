package com.dratatro.av;

import com.a.a.a.i;
import com.a.a.a.o;
import com.a.a.a.s;
import com.a.a.a.w;
import com.d.a.a.a.c_2;
import com.d.a.a.e_2;
import com.d.a.d_2;
import com.d.a.f_2;
import com.d.a.g_2;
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
        try {
            com.d.a.a.b.b_2 videoTrack = new com.d.a.a.b.b_2(new f_2(videoPath));
            com.d.a.a.b.a_2 audioTrack = new com.d.a.a.b.a_2(new f_2(audioPath));

            com.d.a.a.b_2 movie = new com.d.a.a.b_2();
            // Video is added before audio, so it is the first track in the movie.
            movie.a(videoTrack);
            movie.a(audioTrack);

            com.d.a.a.a.a_2 mp4Builder = new com.d.a.a.a.a_2();
            // Only creates the default strategy when none is set yet, so an existing one is kept.
            if (mp4Builder.e == null) {
                mp4Builder.e = new c_2(movie);
            }
            com.d.a.a.a.a_2.b.fine("Creating movie ".concat(String.valueOf(movie)));

            // Collect the samples of each track and their sizes
            for (e_2 track : movie.b) {
                List<com.d.a.a.c_2> samples = track.i();
                // Keeps samples and their sizes per track, which the chunk map and mdat box read
                // later.
                mp4Builder.c.put(track, samples);
                long[] sampleSizes = new long[samples.size()];
                for (int index = 0; index < sampleSizes.length; index++) {
                    sampleSizes[index] = samples.get(index).a();
                }
                mp4Builder.d.put(track, sampleSizes);
            }

            d_2 isoFile = new d_2();
            List<String> minorBrands = new LinkedList<>();
            minorBrands.add("isom");
            minorBrands.add("iso2");
            minorBrands.add("avc1");
            i ftyp = new i("isom", minorBrands);
            isoFile.a(ftyp);

            Map chunkMap = new HashMap<>();
            for (e_2 track : movie.b) {
                chunkMap.put(track, mp4Builder.a(track));
            }

            o moov = mp4Builder.a(movie, chunkMap);
            isoFile.a(moov);

            // Totals the payload bytes from each track's sample size box, giving the mdat content
            // length.
            List<com.a.a.a.b_2> trackBoxes = com.d.a.d.i.a(moov, "trak/mdia/minf/stbl/stsz");
            long sizeOfMp4 = 0;
            for (com.a.a.a.b_2 trackBox : trackBoxes) {
                s stsz = (s) trackBox;
                org.a.a.a_2 finalSize = org.a.b.b.b_2.a(s.c, stsz, stsz);
                g_2.a();
                g_2.a(finalSize);
                sizeOfMp4 += com.d.a.a.a.a_2.a(stsz.a);
            }
            // The mdat box is built only after moov, because its size comes from the finished stsz
            // totals.
            com.d.a.a.a.a_2.a_3 mdatBox = mp4Builder.new a_3(movie, chunkMap, sizeOfMp4, (byte) 0);
            isoFile.a(mdatBox);

            // Shift the chunk offsets by the mdat header size
            long mdatHeaderSize = mdatBox.d();
            for (w stco : mp4Builder.a) {
                long[] offsets = stco.d();
                for (int index = 0; index < offsets.length; index++) {
                    offsets[index] += mdatHeaderSize;
                }
            }
            outputStream = new FileOutputStream(new File(outPath));
            out = outputStream.getChannel();
            isoFile.b(out);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike, so a partly written file is still closed.
            CloseUtil.close(outputStream);
            CloseUtil.close(out);
        }
    }
}
