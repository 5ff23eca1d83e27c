/*
 * Holds one audio track as Gson maps it from server JSON, plus local fields such as download state
 * and file paths that Gson maps by field name. Two tracks are equal when their audioId strings
 * match, and hashCode uses only that id, so lists and sets treat copies of a track from different
 * sources as the same track.
 */
package com.dratatro.music.model;

import com.google.gson.annotations.SerializedName;
import com.dratatro.NewsItem;

public class Audio extends NewsItem {

    @SerializedName("audioid")
    public String audioId;

    @SerializedName("audio")
    public String audioUrl;

    @SerializedName("isrecomm")
    public String recommended;

    @SerializedName("audiotype")
    public String audioType;

    @SerializedName("typename")
    public String typeName;

    @SerializedName("downloadDate")
    public long downloadDate;

    /**
     * Has no serialized name, so Gson reads it only from a JSON key spelled exactly downloaded.
     */
    public boolean downloaded;

    public String localPath;

    /**
     * Search keys of the title: the pinyin, its initials and the word itself.
     */
    @SerializedName("pinyin")
    public String pinyin;

    @SerializedName("letters")
    public String letters;

    public String word;

    // Filled from the local tables (downloads, favourites, play history) rather than from the
    // server.
    public String path;
    public String filePath;
    public String thumbnail;
    public String description;
    public String coverUrl;
    public String alternateTitle;
    public String imgUrl;
    public String picUrl;
    public String views;

    public String getAudioId() {
        return audioId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Audio)) return false;
        // This track's audioId must be non-null, since it is dereferenced here. If the other
        // track's id is null, String.equals returns false.
        return audioId.equals(((Audio) o).audioId);
    }

    @Override
    public int hashCode() {
        // Adding the id's hash to 31 times itself gives 32 times that hash, so the value depends
        // only on audioId and stays consistent with equals.
        return audioId.hashCode() * 31 + audioId.hashCode();
    }

    @Override
    public String toString() {
        // Returns the title inherited from NewsItem, so printing a playlist, as the play service's
        // error log does, lists track titles.
        return title;
    }

}
