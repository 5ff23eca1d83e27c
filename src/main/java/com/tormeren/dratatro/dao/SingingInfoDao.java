package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.BabyShowItem;
import java.util.List;

/**
 * 宝宝秀（K歌）录音数据访问对象接口, table singing_info
 * <p>使用 RxJava 2.x 支持响应式数据观察</p>
 */
public interface SingingInfoDao {
    /**
     * 获取所有录音（响应式）, again after each change of the table
     *
     * @return 录音列表的响应式流
     */
    io.reactivex.Flowable<List<BabyShowItem>> queryAll();

    /**
     * 获取所有录音快照, newest first
     *
     * @return BabyShowItem 数组
     */
    BabyShowItem[] getAllSnapshot();

    /**
     * 获取录音数量
     *
     * @return 记录数量
     */
    int count();

    /**
     * 根据录音文件路径查找录音
     *
     * @param recordSavePath 录音文件路径
     * @return BabyShowItem 对象, null when none
     */
    BabyShowItem findByRecordSavePath(String recordSavePath);

    /**
     * 删除该路径的录音
     *
     * @param recordSavePath 录音文件路径
     * @return 删除数量
     */
    int deleteByRecordSavePath(String recordSavePath);

    /**
     * 插入录音
     *
     * @param item 要插入的 BabyShowItem 对象
     * @return 插入的记录 ID
     */
    long insert(BabyShowItem item);
}
