/*
 * Chooses one NotificationFactory a single time, when the class loads, from the device SDK level.
 * It uses Jelly Bean from 16, Ice Cream Sandwich from 14, Honeycomb from 11, and legacy below
 * that.
 */
package com.velvalia.hcicloudsdk.push;

/**
 * Notification helper.
 * 
 */
public final class NotificationHelper
{
	/** The factory object. */
	static NotificationFactory factory;

	static
	{
		if (android.os.Build.VERSION.SDK_INT >= 16)
		{
			factory = new JellyBeanNotificationFactory();
		}
		else if (android.os.Build.VERSION.SDK_INT >= 14)
		{
			factory = new IceCreamNotificationFactory();
		}
		else if (android.os.Build.VERSION.SDK_INT >= 11)
		{
			factory = new HoneycombNotificationFactory();
		}
		else
		{
			factory = new LegacyNotificationFactory();
		}

	}
}
