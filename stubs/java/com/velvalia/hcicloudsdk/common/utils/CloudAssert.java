package com.velvalia.hcicloudsdk.common.utils;

/**
 * Stand-in for the speech SDK's assert helper. A failed check is logged as an error and does not
 * throw, so callers go on with their own fallback (e.g. a read of 0 bytes).
 */
public final class CloudAssert
{
	private CloudAssert()
	{
	}

	/**
	 * @param message what should hold
	 * @param condition false when the check failed
	 */
	public static void assertTrue(String tag, String message, boolean condition)
	{
		if (!condition)
		{
			CloudLog.e(tag, "assert failed: " + message);
		}
	}
}
