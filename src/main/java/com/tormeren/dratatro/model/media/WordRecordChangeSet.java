package com.tormeren.dratatro.model.media;

import com.c.a.a.c_2;
import com.tormeren.dratatro.dao.entity.WordRecord;

import java.util.List;

/**
 * The update marker plus the word records to add and to remove. Either list may be null.
 */
public final class WordRecordChangeSet {

	@c_2(a = "update")
	public String update;
	@c_2(a = "add")
	public List<WordRecord> add;
	@c_2(a = "remove")
	public List<WordRecord> remove;
}
