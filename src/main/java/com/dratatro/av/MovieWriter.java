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
        Closeable outStream = null, outChannel = null;
        try {
            f_2 videoSource = new f_2(video);
            com.d.a.a.b.b_2 h264Track = new com.d.a.a.b.b_2(videoSource);
            f_2 audioSource = new f_2(audio);
            com.d.a.a.b.a_2 aacTrack = new com.d.a.a.b.a_2(audioSource);

            //音视频参数
            com.d.a.a.b_2 movie = new com.d.a.a.b_2();
            movie.a(h264Track);
            movie.a(aacTrack);
            com.d.a.a.a.a_2 mp4Builder = new com.d.a.a.a.a_2();
            // The builder's field is filled only if still empty.
            if (mp4Builder.e == null) {
                mp4Builder.e = new c_2(movie);
            }
            com.d.a.a.a.a_2.b.fine("Creating movie " + movie);
            // 记录每条轨道的样本及样本大小
            for (e_2 track : movie.b) {
                List<com.d.a.a.c_2> samples = track.i();
                mp4Builder.c.put(track, samples);
                long[] sampleSizes = new long[samples.size()];
                for (int i = 0; i < sampleSizes.length; i++) {
                    sampleSizes[i] = samples.get(i).a();
                }
                mp4Builder.d.put(track, sampleSizes);
            }

            //本地MP4视频文件输出
            d_2 isoFile = new d_2();
            List<String> minorVersions = new LinkedList<String>();
            minorVersions.add("isom");
            minorVersions.add("iso2");
            minorVersions.add("avc1");
            // The file type box must be added before moov and mdat, since boxes are written in the
            // order added.
            isoFile.a(new i("isom", minorVersions));
            Map<e_2, long[]> chunks = new HashMap<e_2, long[]>();

            for (e_2 track : movie.b) {
                chunks.put(track, mp4Builder.a(track));
            }

            o moov = mp4Builder.a(movie, chunks);
            isoFile.a(moov);
            // Total payload size is summed from every track's sample size box so the mdat header
            // can state its length before the data.
            long contentSize = 0;
            for (Iterator<com.a.a.a.b_2> iterator = com.d.a.d.i.a(moov, "trak/mdia/minf/stbl/stsz").iterator(); iterator.hasNext(); ) {
                s box = (s) iterator.next();

                org.a.a.a_2 callSite = org.a.b.b.b_2.a(s.c, box, box);
                g_2.a();
                g_2.a(callSite);
                contentSize += com.d.a.a.a.a_2.a(box.a);
            }
            com.d.a.a.a.a_2.a_3 mdat = mp4Builder.new a_3(movie, chunks, contentSize);
            isoFile.a(mdat);
            //重置mdat的offset
            long dataOffset = mdat.d();
            for (w chunkOffsetBox : mp4Builder.a) {
                long offsets[] = chunkOffsetBox.d();
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] += dataOffset;
                }
            }
            //复制写入文件
            FileOutputStream fos = new FileOutputStream(new File(outFile));
            outStream = fos;
            outChannel = fos.getChannel();
            isoFile.b(fos.getChannel());
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both stream and channel are closed quietly whether writing succeeded or failed.
            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(outChannel);
        }
        return true;
    }
}
