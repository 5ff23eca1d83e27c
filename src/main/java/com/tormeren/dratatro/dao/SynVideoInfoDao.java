/*
 * Declares batch insert returning row ids, single-row delete and keyword search over word
 * entities.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.entity.WordEntity;

import java.util.List;

public interface SynVideoInfoDao {
    // 插入
    long[] insertAll(List<WordEntity> specialVideoInfo);

    int delete(WordEntity word);

    List<WordEntity> search(String keyword);
}
