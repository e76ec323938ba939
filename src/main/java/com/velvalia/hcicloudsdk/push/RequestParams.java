/*
 * Request fields plus the channel number sent as appChannel.
 */
package com.velvalia.hcicloudsdk.push;

public final class RequestParams extends RequestBase
{

	/**
	 * channel infomation
	 */
	ChannelInfo channel = new ChannelInfo();


}
