/*
 * Gson-mapped payload holding a WordEntity list under "add" and a string under "update". Equality,
 * hashing and the text form all use both fields, and each of these methods is final.
 */
package com.tormeren.dratatro.media;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.model.WordEntity;

import java.util.List;

public final class MediaSearchEntityLegacy
{
	public MediaSearchEntityLegacy()
	{
	}

	@SerializedName("add")
	public List<WordEntity> add;
	/**
	 * Private and without an accessor here, but Gson still fills it by reflection. It is visible
	 * only through equals, hashCode and toString.
	 */
	@SerializedName("update")
	private String update;

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof MediaSearchEntityLegacy))
            return false;
        MediaSearchEntityLegacy other = (MediaSearchEntityLegacy)o;
        Object this$add = add;Object other$add = other.add;
        // List.equals needs the same elements in the same order, so the same words in a different
        // order are unequal.
        if (this$add == null ? other$add != null : !this$add.equals(other$add))
            return false;
        Object this$update = update;Object other$update = other.update;
        if (this$update == null ? other$update != null : !this$update.equals(other$update))
            return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        // With both fields null, this gives (1*59+43)*59+43 = 102*59+43 = 6061.
        Object $add = add;result = result * 59 + ($add == null ? 43 : $add.hashCode());
        Object $update = update;result = result * 59 + ($update == null ? 43 : $update.hashCode());
        return result;
    }

    @Override
    public final String toString()
    {

        return "MediaSearchEntityLegacy(add=" + add + ", update=" + update + ")";

    }
}
