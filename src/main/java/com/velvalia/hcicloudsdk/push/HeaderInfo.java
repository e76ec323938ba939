/*
 * Holds appKey, nonceStr and sessionKey, which ApiRequestBuilder.toJson writes under headers.
 */
package com.velvalia.hcicloudsdk.push;

public class HeaderInfo
{
	String appKey;
	String nonceStr;
	String sessionKey;

	public final void setAppKey(String appKey)
	{
		this.appKey = appKey;
	}

	public final void setNonceStr(String nonceStr)
	{
		this.nonceStr = nonceStr;
	}
	
}
