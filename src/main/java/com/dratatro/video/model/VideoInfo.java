package com.dratatro.video.model;

import com.google.gson.annotations.SerializedName;
import com.dratatro.ContentItem;
import com.dratatro.common.util.Objects;

public class VideoInfo extends ContentItem {
  @SerializedName("videoid")
  public String videoId;
  @SerializedName("video")
  public String video;
  @SerializedName("isrecomm")
  public String isRecommend;
  @SerializedName("videotype")
  public String videoType;
  @SerializedName("savePath")
  public String savePath;
  @SerializedName("originalsong")
  public String originalSong;
  @SerializedName("c_id")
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
