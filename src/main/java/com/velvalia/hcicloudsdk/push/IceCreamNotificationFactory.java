/*
 * Copies the NotificationBuilder's base Notification fields and its title, text, content intent
 * and large icon into a framework Notification.Builder, and returns the built result. Ongoing,
 * only-alert-once, auto-cancel and high-priority flag bits are turned back into builder calls.
 * Content info and the full-screen intent are null, number is 0, and setProgress(0, 0, false)
 * leaves no progress bar.
 */
package com.velvalia.hcicloudsdk.push;

import android.app.Notification;

/**
 * Build a notification compatible with ICS devices.
 * 
 * 
 */
final class IceCreamNotificationFactory implements NotificationFactory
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
				
				// sound & vibrate & lights
				.setSound(notification.sound, notification.audioStreamType)
				.setVibrate(notification.vibrate)
				.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)

				// behavior
				.setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)

				// default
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

				// icon
				.setLargeIcon(builderHelper.largeIcon)
				.setNumber(0).setProgress(0, 0, false);

		// getNotification is used since build() exists only from API 16. NotificationHelper picks
		// this factory for SDK 14 and 15.
		n = builder.getNotification();

		return n;
	}

}
