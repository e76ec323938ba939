/*
 * Fills the NotificationBuilder's own Notification in place with title, text and content intent
 * via setLatestEventInfo. It returns that same object, so the builder's notification itself is
 * changed.
 */
package com.velvalia.hcicloudsdk.push;

import android.app.Notification;

/**
 * Build a legacy device compatible notification.
 * 
 */
final class LegacyNotificationFactory implements NotificationFactory
{

	@Override
	@SuppressWarnings("deprecation")
	public final Notification build(NotificationBuilder builderHelper)
	{
		Notification notification = builderHelper.notification;

		notification.setLatestEventInfo(builderHelper.context, builderHelper.contentTitle,
				builderHelper.contentText, builderHelper.contentIntent);

		return notification;
	}

}
