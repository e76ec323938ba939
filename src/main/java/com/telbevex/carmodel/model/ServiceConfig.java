/*
 * Static, public, non-final service settings: ids, keys, server address and engine name. Any class
 * can read or reassign them at run time.
 */
package com.telbevex.carmodel.model;

public final class ServiceConfig {
	public static String appId = "YOUR_APP_ID";
	public static String channelId = "151";
	public static String productId = "337";

	public static String appKey = "YOUR_APP_KEY";
	public static String secretKey = "YOUR_SECRET_KEY";
	public static String serverUrl = "http://api.hcicloud.com:8888";
	public static String engineName = "asr.cloud.freetalk";
}
