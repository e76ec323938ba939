/*
 * Watches SMS content changes and posts an empty Message to the given handler for each
 * notification, so the reaction runs on that handler's thread.
 */
package com.telbevex.carmodel.event;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

/**
 * 监听短信变化
 */
public final class SmsChangeObserver extends ContentObserver{
	
		private Handler handler;
		
		/**
		 * 构造函数-初始化
		 * @param handler
		 */
		public SmsChangeObserver(Handler handler) {
			super(handler);
			this.handler =handler;
		}

		@Override
		public final void onChange(boolean selfChange) {
			super.onChange(selfChange);
			handler.sendMessage(new Message());			
		}

	
}
