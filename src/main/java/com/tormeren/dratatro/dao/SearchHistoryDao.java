package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.BabyShowItem;
import java.util.List;

/**
 * 搜索历史记录数据访问对象接口
 * <p>使用 RxJava 2.x 支持响应式数据观察</p>
 */
public interface SearchHistoryDao {
    /**
     * 获取所有搜索历史记录（响应式）
     *
     * @return 搜索历史列表的响应式流
     */
    io.reactivex.Flowable<List<BabyShowItem>> observeAll();

    /**
     * 获取所有搜索历史记录快照
     *
     * @return BabyShowItem 数组
     */
    BabyShowItem[] getAllSnapshot();

    /**
     * 获取搜索历史记录数量
     *
     * @return 记录数量
     */
    int count();

    /**
     * 根据关键词查找搜索历史记录
     *
     * @param keyword 搜索关键词
     * @return BabyShowItem 对象
     */
    BabyShowItem findByKeyword(String keyword);

    /**
     * @param keyword 关键词
     * @return 匹配数量
     */
    int countMatching(String keyword);

    /**
     * 插入搜索历史记录
     *
     * @param item 要插入的 BabyShowItem 对象
     * @return 插入的记录 ID
     */
    long insert(BabyShowItem item);
}
