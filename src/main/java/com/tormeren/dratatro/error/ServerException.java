package com.tormeren.dratatro.error;

/**
 * 服务器异常
 */
public final class ServerException extends RuntimeException
{
	/**
	 * The message is fixed; callers cannot pass their own text.
	 */
	public ServerException()
	{
		super("访问服务器出错!");
	}
}
