/*
 * Holds what the notification factories read: context, title, text, content intent, large icon,
 * the actions list and a base Notification. The constructor stamps the base Notification with the
 * construction time and the default audio stream. setAutoCancel adds the auto-cancel flag to that
 * base Notification.
 */
package com.velvalia.hcicloudsdk.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public final class NotificationBuilder
{
	public NotificationBuilder(Context context)
	{
		this.context = context;
		notification = new Notification();

		notification.when = System.currentTimeMillis();
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		number = 0;

	}

	Context context;

	
	CharSequence contentTitle;
	CharSequence contentText;

	
	PendingIntent contentIntent;

	
	Bitmap largeIcon;
	
	
	ArrayList actions = new ArrayList();
	
	
	int number;
	
	
	Notification notification;
	


	
	public final NotificationBuilder setAutoCancel(boolean autoCancel)
	{
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		return this;
	}

}
