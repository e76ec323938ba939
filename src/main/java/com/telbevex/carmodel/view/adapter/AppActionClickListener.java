package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.view.View;

import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.view.ApkDetailActivity;

/**
 * A recommended app's status button, by the state in its tag: opens an installed app, installs a
 * downloaded one, else downloads it as the details screen does (its broadcasts name the row's key,
 * the app's title).
 */
final class AppActionClickListener implements View.OnClickListener {
	private final Context context;
	private final AppItem item;

	AppActionClickListener(Context context, AppItem item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Integer tag = (Integer) view.getTag();
		if (tag != null) {
			ApkDetailActivity.runAction(context, item, tag.intValue(), item.title);
		}
	}
}
