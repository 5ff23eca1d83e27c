package com.dratatro.video.model;

import com.c.a.a.c_2;
import com.dratatro.ContentItem;
import com.dratatro.common.util.Objects;

public class VideoInfo extends ContentItem {
  @c_2(a = "videoid")
  public String videoId;
  @c_2(a = "video")
  public String video;
  @c_2(a = "isrecomm")
  public String isRecommend;
  @c_2(a = "videotype")
  public String videoType;
  @c_2(a = "savePath")
  public String savePath;
  @c_2(a = "originalsong")
  public String originalSong;
  @c_2(a = "c_id")
  public String categoryId;

  public boolean selected2;


  @Override
  public boolean equals(Object obj) {
    // Equality and hashCode rest on videoId alone. Two items with the same id are equal even if
    // other fields differ.
    if (!(obj instanceof VideoInfo)) {
      return false;
    }
    return Objects.equal(videoId, ((VideoInfo) obj).videoId);
  }

  @Override
  public int hashCode() {
    return videoId.hashCode();
  }
}
