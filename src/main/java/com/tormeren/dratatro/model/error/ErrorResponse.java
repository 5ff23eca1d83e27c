/*
 * Unchecked exception for a failed server call, so it needs no throws clause.
 */
package com.tormeren.dratatro.model.error;

/**
 * 服务器异常
 */
public final class ErrorResponse extends RuntimeException
{
	/**
	 * The message is fixed; callers cannot pass their own text.
	 */
	public ErrorResponse()
	{
		super("访问服务器出错!");
	}
}
