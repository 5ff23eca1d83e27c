/*
 * List item holding the played audio history, shown as one row.
 */
package com.tormeren.dratatro.footer.history;

import com.dratatro.common.model.ListItem;
import com.dratatro.music.model.Audio;

import java.util.List;

public class AudioPlayHistoryList implements ListItem
{
	/**
	 * Not initialised, so it stays null until assigned.
	 */
	public List<Audio> items;
}
