/*
 * Exception for a recording that cannot start, built from a plain message or from a format string
 * with arguments.
 */
package com.tormeren.dratatro.model.error;

import com.dratatro.common.exception.FormattedException;

/**
 * 录制错误: why a recording cannot start (no SD card, too little space).
 */
public final class RecordException extends FormattedException
{
	/**
	 * Takes a finished message; use the other constructor to fill in values.
	 */
	public RecordException(String detailMessage)
	{
		super(detailMessage);
	}

	/**
	 * The format string and its arguments are passed up to FormattedException unchanged.
	 */
	public RecordException(String detailMessageFormat, Object... args)
	{
		super(detailMessageFormat, args);
	}
}
