/*
 * Copies the NotificationBuilder's base Notification (time, icon, content view, ticker, sound,
 * vibration, lights, defaults, delete intent) into a framework Notification.Builder. It also adds
 * the builder's title, text, content intent and large icon, then returns the built result. Flag
 * bits become builder calls: ongoing, only-alert-once, auto-cancel, and high priority for the
 * full-screen intent. Content info and the full-screen intent are null, and number is 0.
 */
package com.velvalia.hcicloudsdk.push;

import android.app.Notification;

/**
 * Build a notification compatible with honeycomb devices.
 * 
 * 
 */
final class HoneycombNotificationFactory implements NotificationFactory
{

	@Override
	@SuppressWarnings("deprecation")
	public final Notification build(NotificationBuilder builderHelper)
	{
		Notification n;

		Notification notification = builderHelper.notification;

		Notification.Builder builder = new Notification.Builder(builderHelper.context)
		// basic
				.setWhen(notification.when)
				.setSmallIcon(notification.icon, notification.iconLevel)
				.setContent(notification.contentView)

				// ticker
				.setTicker(notification.tickerText, null)

				// sound & vibrate & light
				.setSound(notification.sound, notification.audioStreamType)
				.setVibrate(notification.vibrate)
				.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)

				// behavior
				.setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setDefaults(notification.defaults)

				// materials
				.setContentTitle(builderHelper.contentTitle)
				.setContentText(builderHelper.contentText)
				.setContentInfo(null)

				// action
				.setContentIntent(builderHelper.contentIntent)
				.setDeleteIntent(notification.deleteIntent)
				.setFullScreenIntent(null,
						(notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)

				// large icon
				.setLargeIcon(builderHelper.largeIcon)
				.setNumber(0);

		// getNotification is used because build() exists only from API 16. NotificationHelper
		// picks this factory for SDK levels 11 to 13.
		n = builder.getNotification();

		return n;
	}

}
