/*
 * Sets up a ProfileRequest with apiVersion "V3.0" and cmdid 9504, and toJson writes it as a flat
 * JSON object. The object holds version, command id, txid, eid, oamid, timestamp, token and an
 * empty params object. Unlike ApiRequestBuilder there is no headers part, and txid can be set.
 */
package com.velvalia.hcicloudsdk.push;

import org.json.JSONException;
import org.json.JSONStringer;

public final class ProfileRequestBuilder
{
	/**
	 * api request
	 */
	private ProfileRequest request = new ProfileRequest();
	
	public ProfileRequestBuilder()
	{
		this.request.setApiVersion("V3.0");
		this.request.setCmdid(9504);
	}

	public final ProfileRequestBuilder setTxid(int txid)
	{
		this.request.setTxid(txid);
		return this;
	}

	public final ProfileRequestBuilder setToken(String token)
	{
		this.request.setToken(token);
		return this;
	}

	public final String toJson() throws JSONException
	{
		// The time is stamped on each toJson call, so every serialization carries the current
		// time.
		this.request.setTimestamp(System.currentTimeMillis());
		
		JSONStringer jstr = new JSONStringer();
		
		// oamid is always sent as 0
		jstr = jstr.object().key("apiVersion").value(this.request.getApiVersion()).key("cmdid")
				.value(this.request.getCmdid()).key("txid").value(this.request.getTxid()).key("eid")
				.value(this.request.getEid()).key("oamid").value(0L).key("timestamp")
				.value(this.request.getTimestamp()).key("token").value(this.request.getToken()).key("params")
				.object().endObject().endObject();
		
		return jstr.toString();
	}

	public final ProfileRequestBuilder setEid(int eid)
	{
		this.request.setEid(eid);
		return this;
	}

}
