/*
 * Event wrapping one SerializableModel, with equality, hashing and the text form all based on that
 * single public field.
 */
package com.tormeren.dratatro.event;

import com.dratatro.common.model.SerializableModel;

public class SearchItemClickEvent
{

	public SearchItemClickEvent(SerializableModel displayable)
    {
        this.displayable = displayable;
    }

    public SerializableModel displayable;

	@Override
	public boolean equals(final Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof SearchItemClickEvent))
			return false;
		final SearchItemClickEvent other = (SearchItemClickEvent) o;
		final Object this$displayable = displayable;
		final Object other$displayable = other.displayable;
		// Two events are equal when both fields are null or displayable.equals agrees, so equality
		// depends on the model's own equals.
		if (this$displayable == null ? other$displayable != null
			: !this$displayable.equals(other$displayable))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		final Object $displayable = displayable;
		// A null field contributes 43, giving 1*59+43 = 102; otherwise the result is 59 plus the
		// model's hash, which shifts if the field is reassigned.
		result = result * PRIME + ($displayable == null ? 43 : $displayable.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "SearchItemClickEvent(displayable=" + displayable + ")";
	}
}
