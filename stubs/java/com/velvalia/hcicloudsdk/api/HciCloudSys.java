package com.velvalia.hcicloudsdk.api;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

/**
 * Stand-in for the speech SDK's system entry point (native init, auth and release). The native
 * system is not part of this build and is never initialised, so release has nothing to free.
 */
public class HciCloudSys
{
	private HciCloudSys()
	{
	}

	/**
	 * The licence check. There is no licence server here, so it always refuses (a non-zero error).
	 */
	public static int hciCheckAuth()
	{
		CloudLog.i("HciCloudSys", "hciCheckAuth(): no licence");
		return 1;
	}

	public static void hciRelease()
	{
		CloudLog.i("HciCloudSys", "hciRelease(): system was not initialised");
	}
}
