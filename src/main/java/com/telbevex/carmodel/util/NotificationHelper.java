/*
 * Posts the app's status-bar notifications from one lazily created shared instance. Each show
 * method fetches the NotificationManager, builds a notification and posts it under a fixed id: 2
 * for the notify list, 3 for memos, 4 for music and 6 for driver mode. The last manager,
 * notification and RemoteViews built are kept in fields, so cancelNotification and the getters
 * depend on some show method having run first.
 */
package com.telbevex.carmodel.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.service.MusicService;
import com.telbevex.carmodel.view.DriverModeActivity;
import com.telbevex.carmodel.view.NotifyListActivity;
import com.telbevex.carmodel.view.PlayMusicActivity;
import com.telbevex.carmodel.view.memo.MemoActivity;
import com.britezo.VoiceApplication;

public final class NotificationHelper {

	private Notification notification;
	
	NotificationManager notificationManager;
	
	RemoteViews remoteViews;
	
	private static NotificationHelper instance = null;

	private NotificationHelper() {
	}

	/**
	 * 单态模式获取类实例
	 */
	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}


	public void cancelNotification(int notificationId)
	{
		// Before any show method has run, the manager is null and this call does nothing. The ids
		// in use are 2, 3, 4 and 6.
		if(notificationManager!=null)
			this.notificationManager.cancel(notificationId);
	}

	public void checkAndShowMemo(Context context) {
		// Shows the memo notification only when memos exist. When there are none, an earlier memo
		// notification is left as it is.
		MemoDatabase memoDatabase = new MemoDatabase(context);
		if (memoDatabase.hasMemos()) {
			showMemoNotification(context);
		}
	}
	
	/*
	 * 播放音乐通知
	 */
	public void showMusicNotification(Context context,String title) {
		// Calling this again rebuilds the notification and reposts id 4, replacing the earlier
		// title.
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
   		
		remoteViews = new RemoteViews(VoiceApplication.getInstance().getPackageName(),
				R.layout.music_notify_layout);
		remoteViews.setImageViewResource(R.id.icon, R.drawable.music_icon_look);
		remoteViews.setTextViewText(R.id.title, title);
		
		remoteViews.setImageViewResource(R.id.play, R.drawable.play);
		Intent playService = new Intent(context, MusicService.class);
		playService.putExtra("operating", 2);
		// Play and exit use request codes 0 and 1. PendingIntent matching ignores extras, so if
		// both used one code, FLAG_UPDATE_CURRENT would give both buttons the last operating
		// value.
		PendingIntent pendingIntent =PendingIntent.getService(context, 
				0, playService, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.play, pendingIntent);
		
		remoteViews.setImageViewResource(R.id.music_exit, R.drawable.close);
		playService = new Intent(context, MusicService.class);
		playService.putExtra("operating", 3);
		pendingIntent =PendingIntent.getService(context, 
				1, playService, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.music_exit, pendingIntent);
		
		remoteViews.setImageViewResource(R.id.next, R.drawable.next);
		// The next button sends a broadcast that carries only the action, not a service call.
		Intent intent = new Intent();
        intent.setAction("android.intent.action.music_next");
		pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.next, pendingIntent);
		
		Intent openPlayer = new Intent(context, PlayMusicActivity.class);
		openPlayer.putExtra("notifycation_flag", true);
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				openPlayer, 0);

		// Only the icon and title open the player, because the notification body itself has no
		// content intent.
		remoteViews.setOnClickPendingIntent(R.id.icon, contentIntent);
		remoteViews.setOnClickPendingIntent(R.id.title, contentIntent);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.music_icon_look)
				.setContentIntent(null).setContent(remoteViews);
		notification = builder.build();
		// Assigning flags replaces all existing flags and leaves only FLAG_NO_CLEAR, so the user
		// cannot clear the notification.
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_NO_CLEAR;
		notificationManager.notify(4, notification);
	}
	
	/**
	 * Returns the notification last built by any show method, or null if none has run.
	 */
	public Notification getNotification() {
		return notification;
	}

	/*
	 * 备忘录通知消息
	 */
	public void showMemoNotification(Context context) {
		// 创建一个NotificationManager的引用
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		notification = new Notification(R.drawable.memo_logo
				, null,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_NO_CLEAR;// 通知不可被清除
		

		// 用上面的属性初始化 Intent 对象
		Intent intent = new Intent();
		intent.setClass(context, MemoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent,0);

		String strMemo = context.getString(R.string.app_name_memo);
		String strText = context.getString(R.string.notification_memo);

		// 设置通知的事件消息
		((Notification) notification).setLatestEventInfo(context, strMemo,
				strText, contentIntent);
		// Posted under id 3, replacing any memo notification already shown.
		notificationManager.notify(3, notification);
	}


	/**
	 * Returns null until a show method has run.
	 */
	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	/*
	 * 驾驶模式状态栏提示
	 */
	public void showDriverModeNotification(Context context) {
		// 创建一个NotificationManager的引用
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
      
		remoteViews = new RemoteViews(VoiceApplication.getInstance().getPackageName(),
				R.layout.driver_mode_notify_flow_layout);
		
		Intent intent = new Intent();
        intent.setClass(context, DriverModeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		// Tapping the body opens DriverModeActivity. The custom layout itself gets no click
		// handlers.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.logo).setContentIntent(contentIntent)
				.setContent(remoteViews);
		
		notification = builder.build();
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_NO_CLEAR;
		// Because of FLAG_NO_CLEAR, this stays until cancelNotification(6) removes it.
		notificationManager.notify(6, notification);
	}

	/*
	 * 通知列表提示
	 */
	public void showNotifyListNotification(Context context) {
		// 创建一个NotificationManager的引用
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		notification = new Notification(2130837763,
				context.getString(R.string.new_message),
				System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;//设置提示声
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后消失
	
		// 用上面的属性初始化 Intent 对象
		Intent intent = new Intent("com.britezo.balance_layout_action");
		// setClass fixes the target to NotifyListActivity, and the action only travels along with
		// the intent.
		intent.setClass(context, NotifyListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The memo, driver-mode and notify-list intents all use request code 0, but their target
		// activities differ, so their PendingIntents stay distinct.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		String strMemo = context.getString(R.string.hint_tip);
		String strText = context.getString(R.string.hint_tip_list);

		// 设置通知的事件消息
		((Notification) notification).setLatestEventInfo(context, strMemo,
				strText, contentIntent);
		// Id 2 differs from the memo's id 3, so both notifications can be shown at once.
		notificationManager.notify(2, notification);
	}


}
