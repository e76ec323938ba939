package com.velvalia.hcicloudsdk.push;

/**
 * Response status code and message; the code defaults to 0.
 */
public final class ResultData
{
	private String message;
	private int code;

	/**
	 * @return the code
	 */
	public final int getCode()
	{
		return this.code;
	}

	/**
	 * @return the message
	 */
	public final String getMessage()
	{
		return this.message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public final void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public final void setCode(int code)
	{
		this.code = code;
	}

}
