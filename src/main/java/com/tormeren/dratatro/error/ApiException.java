/*
 * Exception for API failures whose constructors pass either a plain message or a message pattern
 * with its arguments unchanged to FormattedException.
 */
package com.tormeren.dratatro.error;

import com.dratatro.common.exception.FormattedException;

/**
 * api错误
 */
public final class ApiException extends FormattedException
{
	public ApiException()
	{
	}

	public ApiException(String detailMessage)
	{
		super(detailMessage);
	}

	public ApiException(String detailMessageFormat, Object... args)
	{
		super(detailMessageFormat, args);
	}
}
