package com.tormeren.dratatro.styled;

import com.dratatro.common.model.SerializableModel;

import java.util.List;

public final class StyledTextList implements SerializableModel
{
	/**
	 * Stores the list passed in directly, without making a copy.
	 */
	public List<StyledText> items;

	public StyledTextList(List<StyledText> items)
	{
		this.items = items;
	}
}
