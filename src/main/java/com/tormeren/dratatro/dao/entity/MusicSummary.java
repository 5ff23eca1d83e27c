/*
 * Builds a compact list entry from an Audio, preferring the alternate title and cover URL when
 * present.
 */
package com.tormeren.dratatro.dao.entity;

import android.text.TextUtils;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;

public final class MusicSummary implements ListItem {
  public int id;
  public String title;
  public String artist;
  public String path;
  public String coverUrl;
  public String pinyin;
  public String letters;
  public String word;

  public static MusicSummary fromAudio(Audio audio) {
    final MusicSummary music = new MusicSummary();
    // Throws NumberFormatException if getAudioId returns a non-numeric string.
    music.id = Integer.parseInt(audio.getAudioId());
    // Falls back to title only when alternateTitle is null or "".
    music.title = TextUtils.isEmpty(audio.alternateTitle) ? audio.title : audio.alternateTitle;
    // Uses coverUrl when it is non-empty, otherwise audio.path.
    music.path = TextUtils.isEmpty(audio.coverUrl) ? audio.path : audio.coverUrl;
    music.coverUrl = audio.description;
    music.pinyin = audio.pinyin;
    music.letters = audio.letters;
    music.word = audio.word;
    return music;
  }
}
