/*
 * Holds the channel number that ApiRequestBuilder sends as appChannel.
 */
package com.velvalia.hcicloudsdk.push;

public class ChannelInfo
{
	int channel;
}
