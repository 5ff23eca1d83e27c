/*
 * Declares Item storage operations: a batch insert yielding a long array, two String-keyed
 * lookups, and removal.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.Item;

import java.util.List;

public interface ItemDao {

    long[] insertAll(List<Item> input);

    List<Item> findByKey(String testId);

    List<Item> findByTag(String input);

    int remove(Item input);
}
