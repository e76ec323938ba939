package com.velvalia.hcicloudsdk.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Build a notification using only the jb apis available.
 * 
 */
final class NotificationCompatBuilder
{

	/** The framework builder. */
	private Notification.Builder b;

	/**
	 * Instantiates a new notification compatible builder for jelly bean devices.
	 * 
	 * @param context
	 *            the context
	 * @param notification
	 *            the notification
	 * @param contentTitle
	 *            the content title
	 * @param contentText
	 *            the content text
	 * @param contentInfo
	 *            the content info
	 * @param tickerView
	 *            the ticker view
	 * @param number
	 *            the number
	 * @param contentIntent
	 *            the content intent
	 * @param fullScreenIntent
	 *            the full screen intent
	 * @param largeIcon
	 *            the large icon
	 * @param progressMax
	 *            the progress max
	 * @param progress
	 *            the progress
	 * @param progressIndeterminate
	 *            the progress indeterminate
	 * @param useChronometer
	 *            the use chronometer
	 * @param priority
	 *            the priority
	 * @param subText
	 *            the sub text
	 */
	@SuppressLint("NewApi")
	public NotificationCompatBuilder(Context context,
			Notification notification,
			CharSequence contentTitle,
			CharSequence contentText,
			CharSequence contentInfo,
			RemoteViews tickerView,
			int number,
			PendingIntent contentIntent,
			PendingIntent fullScreenIntent,
			Bitmap largeIcon,
			int progressMax,
			int progress,
			boolean progressIndeterminate,
			boolean useChronometer,
			int priority,
			CharSequence subText)
	{

		// Maps the notification's flags onto builder calls: ongoing, alert once, auto cancel and
		// high priority for the full-screen intent.
		b = new Notification.Builder(context)
		// basic
				.setWhen(notification.when)
				.setSmallIcon(notification.icon, notification.iconLevel)
				.setContent(notification.contentView)

				// ticker
				.setTicker(notification.tickerText, tickerView)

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
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setSubText(subText)
				.setContentInfo(contentInfo)

				// intents
				.setContentIntent(contentIntent)
				.setDeleteIntent(notification.deleteIntent)
				.setFullScreenIntent(fullScreenIntent,
						(notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)

				// icon
				.setLargeIcon(largeIcon).setNumber(number).setUsesChronometer(useChronometer)
				.setPriority(priority)
				.setProgress(progressMax, progress, progressIndeterminate);
	}

	/**
	 * Builds the notification.
	 * 
	 * @return the notification
	 */
	public final Notification build()
	{
		Notification notification;

		// Uses the build() call available from SDK level 16.
		notification = b.build();

		return notification;
	}

	/**
	 * Adds the action.
	 * 
	 * @param icon
	 *            the icon
	 * @param title
	 *            the title
	 * @param intent
	 *            the intent
	 */
	@SuppressLint("NewApi")
	public final void addAction(int icon, CharSequence title, PendingIntent intent)
	{
		// Actions are added to the shared builder and must come before build() to appear in the
		// result.
		b.addAction(icon, title, intent);
	}

}
