/*
 * Gson model holding a list of ItemEntity, empty by default, and one ad item.
 */
package com.tormeren.dratatro.video;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.model.BaseEntity;
import com.tormeren.dratatro.model.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/** 广告列表 */
public final class VideoAdListEntity extends BaseEntity
{
	@SerializedName("list")
	public List<ItemEntity> list = new ArrayList<ItemEntity>();
	@SerializedName("ad")
	public ItemEntity ad ;

    @Override
    public final int hashCode()
    {
        // The hash follows the list contents while equals is identity, which stays consistent
        // because an object is only equal to itself. A null list makes this throw
        // NullPointerException.
        return list.hashCode();
    }

    @Override
    public final boolean equals(Object o)
    {
        return this == o;
    }

}
