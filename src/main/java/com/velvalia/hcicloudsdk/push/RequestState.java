package com.velvalia.hcicloudsdk.push;

/**
 * Bundles the body parameters and the header fields that ApiRequestBuilder serializes into one
 * request.
 */
public class RequestState
{
	/**
	 * request params
	 */
	RequestParams apiParams = new RequestParams();
	
	/**
	 * header infomation
	 */
	HeaderInfo appInfo = new HeaderInfo();
}
