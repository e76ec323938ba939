/*
 * Forwards each contact-database change notification to the given handler as an empty Message, so
 * the reaction runs on that handler's thread.
 */
package com.telbevex.carmodel.event;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

/**
 * 监听联系人变化
 */
public final class ContactChangeObserver extends ContentObserver
{
	private Handler handler;

	public ContactChangeObserver(Handler handler)
	{
		super(handler);
		this.handler = handler;
	}

	public final void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		this.handler.sendMessage(new Message());
	}
}
