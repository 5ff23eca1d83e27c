/*
 * Snapshots an Audio into a cache row. fromAudio copies the audio's fields, converts its id to a
 * number and stamps createTime from TimeUtils.now().
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.helper.TimeUtils;

public final class MusicCache implements ListItem {
  public long id;
  public String title;
  public String subtitle;
  public String path;
  public String thumbnail;
  public String note;
  public String remark;
  public String duration;
  public String createTime;
  public String author;
  public String pinyin;
  public String letters;
  public String word;

  public static MusicCache fromAudio(Audio audio) {
    MusicCache cache = new MusicCache();
    // parseInt throws NumberFormatException for a non-numeric id, or for one beyond int range; the
    // int then widens to long.
    cache.id = Integer.parseInt(audio.audioId);
    cache.title = audio.title;
    cache.subtitle = audio.audioUrl;
    cache.path = audio.path;
    cache.thumbnail = audio.pic;
    cache.note = audio.audioType;
    cache.remark = audio.description;

    cache.pinyin = audio.pinyin;
    cache.letters = audio.letters;
    cache.word = audio.word;
    cache.duration = audio.localPath;
    cache.createTime = TimeUtils.now();
    return cache;
  }
}
