/*
 * Collects request fields in a RequestState through chained setters, and toJson writes them as one
 * JSON object with a headers part (appKey, nonceStr, sessionKey) and a body part (version, command
 * id, txid, eid, oamid, timestamp, token, and an appChannel param). The constructor fixes
 * apiVersion "V3.0" and cmdid 9001. No setter here touches txid, so it stays 0, and token stays ""
 * unless setToken is called.
 */
package com.velvalia.hcicloudsdk.push;

import org.json.JSONException;
import org.json.JSONStringer;

public final class ApiRequestBuilder
{
	private RequestState state = new RequestState();
	
	public ApiRequestBuilder()
	{
		state.apiParams.setApiVersion("V3.0");
		state.apiParams.setCmdid(9001);
	}
	
	public final ApiRequestBuilder setEid(int eid)
	{
		state.apiParams.setEid(eid);
		return this;
	}

	public final ApiRequestBuilder setAppKey(String appKey)
	{
		state.appInfo.setAppKey(appKey);
		return this;
	}

	public final String toJson() throws JSONException
	{
		// The time is taken at each toJson call, not at construction, so reusing the builder later
		// sends the later time.
		state.apiParams.setTimestamp(System.currentTimeMillis());
		
		JSONStringer jstr = new JSONStringer();
		
		// oamid is always sent as 0
		jstr = jstr.object().key("headers").object().key("appKey").value(state.appInfo.appKey).key("nonceStr")
				.value(state.appInfo.nonceStr).key("sessionKey").value(state.appInfo.sessionKey).endObject().key("body")
				.object().key("apiVersion").value(state.apiParams.getApiVersion()).key("cmdid")
				.value(state.apiParams.getCmdid()).key("txid").value(state.apiParams.getTxid()).key("eid")
				.value(state.apiParams.getEid()).key("oamid").value(0L).key("timestamp")
				.value(state.apiParams.getTimestamp()).key("token").value(state.apiParams.getToken()).key("params").object()
				.key("appChannel").value(state.apiParams.channel.channel).endObject().endObject().endObject();
		
		return jstr.toString();
	}

	public final ApiRequestBuilder setNonceStr(String nonceStr)
	{
		state.appInfo.setNonceStr(nonceStr);
		return this;
	}

	/**
	 * This setter returns void, unlike the others here, so it cannot be chained.
	 */
	public final void setAppChannel(int i)
	{
		state.apiParams.channel.channel = i;
	}
	
	public final ApiRequestBuilder setSessionKey(String sessionKey)
	{
		state.appInfo.sessionKey = sessionKey;
		return this;
	}
	
	public final ApiRequestBuilder setToken(String token)
	{
		state.apiParams.setToken(token);
		return this;
	}

}
