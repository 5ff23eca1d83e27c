package com.dratatro.video.model;

import com.google.gson.annotations.SerializedName;
import com.dratatro.NewsItem;
import com.dratatro.common.util.Objects;

public class VideoInfo extends NewsItem {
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

  /**
   * Address of the video on the server; {@link #localPath} is the downloaded copy, when there is
   * one.
   */
  @SerializedName("url")
  public String url;
  public String localPath;
  /**
   * Id of the video to start with when this entry opens a list (a topic) in the player.
   */
  public String targetId;

  // Filled from the local tables (downloads, favourites, albums) rather than from the server;
  // description also comes with a topic from the server.
  public String imgUrl;
  public String views;
  public String status;
  public String description;
  public String category;
  public String summary;
  public String duration;
  public String author;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * A topic entry ("v_spec") is the topic itself, so its own id is the topic id.
   */
  public String getSpecialId() {
    return id;
  }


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
    return videoId == null ? 0 : videoId.hashCode();
  }
}
