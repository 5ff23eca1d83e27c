/*
 * A Gson-serializable history record for a track, converted to and from Audio. toAudio reads back
 * every field fromAudio writes except filePath, so those values survive a round trip.
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;

public final class MusicRecord implements ListItem {
    public int id;
    public String name;
    public String status;
    /**
     * These "" defaults hold only for records built directly; fromAudio overwrites them with
     * whatever the Audio holds, including null.
     */
    public String description = "";
    public String url;
    public String savePath;
    public boolean favorite = false;
    public String md5 = "";
    public String filePath;
    @com.google.gson.annotations.SerializedName("lastOpenTime")
    public String lastOpenTime;
    public String coverUrl;

    public String pinyin = "";
    public String letters = "";
    public String word = "";
    public String lyric;

    public static MusicRecord fromAudio(Audio audio) {
        final MusicRecord music = new MusicRecord();
        // Throws NumberFormatException when audioId is not a decimal int.
        music.id = Integer.parseInt(audio.audioId);
        music.name = audio.title;
        music.status = audio.audioType;
        music.description = audio.description;
        music.url = audio.audioUrl;
        music.savePath = audio.path;
        music.md5 = audio.pic;
        music.pinyin = audio.pinyin;
        music.letters = audio.letters;
        music.word = audio.word;
        music.coverUrl = audio.recommended;
        // Shares audio.path with savePath; toAudio does not read filePath back.
        music.filePath = audio.path;
        return music;
    }

    public Audio toAudio() {
        final Audio audio = new Audio();
        // The int id returns as its decimal string, matching what parseInt accepted.
        audio.audioId = String.valueOf(id);
        audio.title = name;
        audio.audioType = status;
        audio.description = description;
        audio.audioUrl = url;
        audio.path = savePath;
        audio.pic = md5;
        audio.pinyin = pinyin;
        audio.letters = letters;
        audio.word = word;
        audio.recommended = coverUrl;
        return audio;
    }
}
