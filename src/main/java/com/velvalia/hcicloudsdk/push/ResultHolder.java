package com.velvalia.hcicloudsdk.push;

/**
 * Base for response holders; data stays null until setData is called.
 */
public class ResultHolder
{
	private ResultData data;

	/**
	 * @param data
	 *            the data to set
	 */
	public final void setData(ResultData data)
	{
		this.data = data;
	}

	/**
	 * @return the data
	 */
	public final ResultData getData()
	{
		return this.data;
	}

	/**
	 * @return the response's error part, which is what setData holds; null when there was none
	 */
	public final ResultData getError()
	{
		return this.data;
	}

}
