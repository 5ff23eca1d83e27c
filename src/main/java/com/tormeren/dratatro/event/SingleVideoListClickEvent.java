/*
 * Event carrying an ItemEntity and a list of VideoInfo, with equality, hashing and the text form
 * all built from both fields in the same order.
 */
package com.tormeren.dratatro.event;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.ItemEntity;

import java.util.ArrayList;

public class SingleVideoListClickEvent
{
	public SingleVideoListClickEvent(ItemEntity babySeeEntity)
    {
        this.babySeeEntity = babySeeEntity;
    }

    public ItemEntity babySeeEntity;
	/**
	 * Starts as an empty list and is part of equals, hashCode and toString, so two events with the
	 * same entity but different lists are not equal.
	 */
	private ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();

	@Override
	public boolean equals(final Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof SingleVideoListClickEvent))
			return false;
		final SingleVideoListClickEvent other = (SingleVideoListClickEvent) o;
		final Object this$babySeeEntity = this.babySeeEntity;
		final Object other$babySeeEntity = other.babySeeEntity;
		if (this$babySeeEntity == null ? other$babySeeEntity != null
			: !this$babySeeEntity.equals(other$babySeeEntity))
			return false;
		final Object this$videoList = this.videoList;
		final Object other$videoList = other.videoList;
		// ArrayList.equals compares element by element in order, so the same videos in a different
		// order make the events unequal.
		if (this$videoList == null ? other$videoList != null
			: !this$videoList.equals(other$videoList))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $babySeeEntity = this.babySeeEntity;
		result = result * PRIME + ($babySeeEntity == null ? 43 : $babySeeEntity.hashCode());
		final Object $videoList = this.videoList;
		// Worked example: a null entity and an empty list give 1*59+43 = 102, then 102*59+1 =
		// 6019, because an empty ArrayList hashes to 1.
		result = result * PRIME + ($videoList == null ? 43 : $videoList.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "SingleVideoListClickEvent(babySeeEntity=" + this.babySeeEntity + ", videoList="
			+ this.videoList + ")";
	}
}
