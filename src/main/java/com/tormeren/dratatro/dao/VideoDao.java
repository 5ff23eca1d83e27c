/*
 * Declares the operations on stored video download records: inserting one or many, deleting by
 * video id or status, and counting or listing rows by status or type.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.DownloadVideo;

import java.util.List;

public interface VideoDao {

    long insert(DownloadVideo video);

    List<Long> insertAll(List<DownloadVideo> videos);

    int deleteByVideoId(String videoId);

    int countByStatus(int st);

    int deleteByStatus(int st);

    DownloadVideo[] findByStatus(int st);


    DownloadVideo[] getCompletedByTypes(String typeId, String typeName);


    int countDownloaded(String videoId);

    int countCompletedByTypes(int typeId,String typeName);
}
