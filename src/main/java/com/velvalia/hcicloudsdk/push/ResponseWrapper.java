package com.velvalia.hcicloudsdk.push;

/**
 * Result holder with a body that starts as an empty instance.
 */
public class ResponseWrapper extends ResultHolder
{
	private ResponseBody body = new ResponseBody();

	/**
	 * @return the body
	 */
	public final ResponseBody getBody()
	{
		return this.body;
	}

	/**
	 * @param data the body to set
	 *            
	 */
	public final void setBody(ResponseBody data)
	{
		this.body = data;
	}

}
