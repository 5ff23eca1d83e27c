package com.tormeren.dratatro.recommend;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.music.model.AudioTrack;

import java.util.List;

public class MusicList implements SerializableModel
{
	/**
	 * Not initialised, so it stays null until assigned.
	 */
	public List<AudioTrack> items;
}
