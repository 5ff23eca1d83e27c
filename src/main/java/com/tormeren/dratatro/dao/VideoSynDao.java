/*
 * Declares recent-list, search, batch-insert and single-delete operations over WordRecord rows.
 */
package com.tormeren.dratatro.dao;

import com.tormeren.dratatro.dao.entity.WordRecord;

import java.util.List;

public interface VideoSynDao {

  List<WordRecord> loadRecent(String limit);

  List<WordRecord> search(String tag);

  long[] insertAll(List<WordRecord> videoCaches);

  int delete(WordRecord videoCache);
}
