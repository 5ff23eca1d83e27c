/*
 * Represents a downloaded audio track and converts it to and from the Audio model, and one way to
 * an AudioItem. fromMusic validates the Audio, fills a DownloadMusicBuilder and hands it to the
 * private constructor. toMusic writes the same fields back into a new Audio, so id, title, url,
 * path, lyric, letters, coverUrl and createTime survive a round trip.
 */
package com.tormeren.dratatro.dao.entity;

import android.text.TextUtils;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.AudioItem;

public final class DownloadMusic implements ListItem {
    public long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 资源路径
     */
    public String url;
    /**
     * 文件夹
     */
    public String path;
    /**
     * 歌词
     */
    public String lyric;

    /**
     * Starts as "", but the builder constructor overwrites it with the builder's message, which
     * fromMusic never assigns, so entities built there hold null.
     */
    public String message = "";
    public String md5;

    /**
     * Left at 0 for entities from fromMusic, since the builder's state is never set.
     */
    public int state = 0;

    public long createTime;

    /**
     * 封面
     */
    public String coverUrl;

    /**
     * 拼音首字母
     */
    public String letters;

    public DownloadMusic() {
    }

    public AudioItem toAudioItem() {
        final AudioItem item = new AudioItem();
        item.url = url;
        item.audioUrl = url;
        // The long id becomes its decimal string, e.g. 42 becomes "42".
        item.audioId = String.valueOf(id);
        item.cover = letters;
        item.lyric = lyric;
        item.path = path;
        item.letters = letters;
        item.title = title;
        item.md5 = md5;
        item.localPath = md5;
        item.createTime = createTime;
        return item;
    }

    private DownloadMusic(DownloadMusicBuilder builder) {
        id = builder.id;
        title = builder.title;
        url = builder.url;
        path = builder.path;
        message = builder.message;
        md5 = builder.md5;
        state = builder.state;
        coverUrl = builder.coverUrl;
        lyric = builder.lyric;
        letters = builder.letters;
        createTime = builder.createTime;
    }

    /**
     * Private fields, reachable only from this outer class; it has no build method and is consumed
     * by the private constructor.
     */
    public static final class DownloadMusicBuilder {
        private long id;
        private String title;
        private String url;
        private String path;
        private String message;
        private String md5;
        private int state;
        private String coverUrl;
        private String lyric;
        private String letters;
        private long createTime;

    }

    public static DownloadMusic fromMusic(Audio audio) {
        // Null input returns null instead of throwing.
        if (audio == null) {
            return null;
        }
        // Rejects both null and "" before any parsing is attempted.
        if (TextUtils.isEmpty(audio.audioId)) {
            throw new RuntimeException("audio Id 不能为空");
        }
        DownloadMusicBuilder builder = new DownloadMusicBuilder();
        // parseLong still throws NumberFormatException for a non-numeric id such as "abc".
        builder.id = Long.parseLong(audio.audioId);
        builder.letters = audio.pic;

        builder.path = audio.path;
        builder.lyric = audio.typeName;

        builder.coverUrl = audio.audioType;
        builder.title = audio.title;

        builder.url = audio.audioUrl;
        // A downloadDate of 0 is treated as unset and replaced by the current epoch milliseconds;
        // any other value is kept.
        builder.createTime = audio.downloadDate == 0 ? System.currentTimeMillis() : audio.downloadDate;

        return new DownloadMusic(builder);
    }

    public Audio toMusic() {
        final Audio audio = new Audio();
        audio.audioId = String.valueOf(id);
        audio.pic = letters;

        audio.audioType = coverUrl;
        audio.path = path;

        audio.typeName = lyric;
        audio.title = title;
        audio.downloadDate = createTime;
        audio.localPath = md5;
        audio.filePath = path;
        audio.audioUrl = url;
        return audio;
    }
}
