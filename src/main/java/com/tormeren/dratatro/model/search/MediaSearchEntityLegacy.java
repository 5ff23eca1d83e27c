/*
 * Holds a search result: the added word entries and an update string. equals, hashCode and
 * toString all work from these two fields, so equal objects hash alike.
 */
package com.tormeren.dratatro.model.search;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.footer.WordEntity;

import java.util.List;

public final class MediaSearchEntityLegacy {

	@SerializedName("add")
	public List<WordEntity> add;
	@SerializedName("update")
	private String update;

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MediaSearchEntityLegacy)) return false;
		final MediaSearchEntityLegacy other = (MediaSearchEntityLegacy) o;
		final Object this$add = this.add;
		final Object other$add = other.add;
		// The comparison handles null: two nulls match, a single null fails, and otherwise
		// List.equals compares the elements in order.
		if (this$add == null ? other$add != null : !this$add.equals(other$add)) return false;
		final Object this$update = this.update;
		final Object other$update = other.update;
		if (this$update == null ? other$update != null : !this$update.equals(other$update))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $add = this.add;
		// Each field is folded in as result times 59 plus its hash, with 43 used for null. When
		// both fields are null the result is (1*59+43)*59+43 = 6061.
		result = result * PRIME + ($add == null ? 43 : $add.hashCode());
		final Object $update = this.update;
		result = result * PRIME + ($update == null ? 43 : $update.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MediaSearchEntityLegacy(add=" + this.add + ", update=" + this.update + ")";
	}
}
