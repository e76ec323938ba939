package com.velvalia.hcicloudsdk.push;

import android.app.Notification;

/**
 * Build a notification through the Jelly Bean builder APIs.
 */
final class JellyBeanNotificationFactory implements NotificationFactory
{

	/**
	 * For SDK 16 and above; it delegates to NotificationCompatBuilder with fixed defaults for the
	 * unused fields.
	 */
	@Override
	public final Notification build(NotificationBuilder builderHelper)
	{

		NotificationCompatBuilder b = null;

		b = new NotificationCompatBuilder(builderHelper.context,
				builderHelper.notification,
				builderHelper.contentTitle,
				builderHelper.contentText,
				null, // contentInfo
				null, // tickerView
				0, // number
				builderHelper.contentIntent,
				null, // fullScreenIntent
				builderHelper.largeIcon,
				0, // progressMax
				0, // progress
				false, // progressIndeterminate
				false, // useChronometer
				0, // priority
				null // subText
				);

		// append one empty action per entry
		for (Object action : builderHelper.actions)
		{
			// The contents of each action are never read, so every added action has icon 0, a null
			// title and a null intent.
			b.addAction(0, null, null);
		}

		Notification n;

		n = b.build();
		return n;
	}

}
