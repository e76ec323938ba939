/*
 * Turns a NotificationBuilder's collected fields into a finished Notification.
 */
package com.velvalia.hcicloudsdk.push;

import android.app.Notification;

/**
 * Notification factory.
 */
public interface NotificationFactory
{
	Notification build(NotificationBuilder builderHelper);
}
