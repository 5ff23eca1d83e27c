/*
 * Plain data holder for one singing_info row: SingingInfoDao_Impl binds each public field to its
 * column when writing and fills the fields back one by one when reading, and the class has no
 * logic of its own.
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;

/**
 * 宝宝秀: one recorded song (table singing_info). primId is the row key, given by the database
 * when it is 0; several recordings may share one videoId.
 */
public final class BabyShowItem implements ListItem {

    public long primId;

    public long videoId;

    public String title;

    public String description;

    public String srcUrl;

    public String imgUrl;

    public String savePath;

    /**
     * 录音文件路径
     */
    public String recordSavePath;

    public String recordTime;

    public String recordSize;

    /**
     * "1" once the recording has been exported
     */
    public String flagExport;

    /**
     * 原唱
     */
    public String originalsong;
}
