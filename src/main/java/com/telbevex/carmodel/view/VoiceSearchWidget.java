/*
 * Home-screen widget whose update builds the widget_main layout so that tapping atv_widget_media
 * opens VoiceSearchActivity. The layout is then pushed to the given widget ids, or to every
 * instance of this provider when no ids are given.
 */
package com.telbevex.carmodel.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class VoiceSearchWidget extends AppWidgetProvider
{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{
		String pkgName = context.getPackageName();
		int layoutId = R.layout.widget_main;

		RemoteViews views = new RemoteViews(pkgName, layoutId);

		Intent startVoiceSearch = new Intent(context,
				VoiceSearchActivity.class);
		// Request code 0 and flags 0 give a fixed PendingIntent that starts VoiceSearchActivity.
		PendingIntent pendingVoiceSearch = PendingIntent.getActivity(context, 0,
				startVoiceSearch, 0);
		views.setOnClickPendingIntent(R.id.atv_widget_media, pendingVoiceSearch);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		String pckName = context.getPackageName();
		String clsName = this.getClass().getName();
		// With no ids, the update goes to all widgets of this provider class, found by package and
		// class name.
		if (appWidgetIds != null)
		{
			manager.updateAppWidget(appWidgetIds, views);
		}
		else
		{
			manager.updateAppWidget(new ComponentName(pckName, clsName), views);
		}

	}
}
