package com.velvalia.hcicloudsdk.push;

/**
 * Common request fields shared by the builders.
 */
public class RequestBase
{
	private String apiVersion;
	private int cmdid;
	private int txid;
	/**
	 * The token defaults to an empty string rather than null, so toJson writes a string even when
	 * it was never set.
	 */
	private String token = "";
	private int eid;
	private long timestamp;

	/**
	 * @return the apiVersion
	 */
	public final String getApiVersion()
	{
		return this.apiVersion;
	}

	/**
	 * @param cmdid
	 *            the cmdid to set
	 */
	public final void setCmdid(int cmdid)
	{
		this.cmdid = cmdid;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * @param apiVersion
	 *            the apiVersion to set
	 */
	public final void setApiVersion(String apiVersion)
	{
		this.apiVersion = apiVersion;
	}

	public final int getCmdid()
	{
		return this.cmdid;
	}

	public final void setTxid(int txid)
	{
		this.txid = txid;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final int getTxid()
	{
		return this.txid;
	}

	/**
	 * The parameter is an int despite its name.
	 */
	public final void setEid(int string)
	{
		this.eid = string;
	}

	/**
	 * @return the eid
	 */
	public final int getEid()
	{
		return this.eid;
	}

	/**
	 * @return the timestamp
	 */
	public final long getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * @return the token
	 */
	public final String getToken()
	{
		return this.token;
	}

}
