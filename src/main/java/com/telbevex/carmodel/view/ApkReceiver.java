/*
 * Keeps the details screen's status view in step with package and download broadcasts. A package
 * being added or removed re-checks whether the screen's app is installed and sets the matching
 * state if the result fits the event. Download broadcasts apply only when their name extra equals
 * the item's description. Each state writes both text and a string resource id as the tag, which
 * onActionClick later turns into an action.
 */
package com.telbevex.carmodel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.common.ThemeColors;
import com.telbevex.carmodel.util.FileUtils;

public class ApkReceiver extends BroadcastReceiver {
	final ApkDetailActivity activity;

	public ApkReceiver(ApkDetailActivity context) {
		this.activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (!FileUtils.isNonEmptyString(action)) {
			return;
		}
		// Broadcasts that arrive before bindViews has run are ignored.
		if (activity.actionView == null) {
			return;
		}

		if (android.content.Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// Every package's event triggers this check, but only the screen's own app being
			// installed changes the view.
			if (AppManager.isInstalled(activity.item.packageName)) {
				activity.actionView.setBackgroundColor(ThemeColors.backgroundColor);
				activity.progressBar.setVisibility(View.GONE);
				activity.actionView.setText(R.string.run);
				activity.actionView.setTag(R.string.run);
			}
		} else if (android.content.Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!AppManager.isInstalled(activity.item.packageName)) {
				activity.actionView.setBackgroundColor(ThemeColors.backgroundColor);
				activity.progressBar.setVisibility(View.GONE);
				// After an uninstall the state falls back in this order: downloaded file, download
				// in progress, or nothing yet.
				if (AppManager.isDownloaded(activity.item.downloadUrl)) {
					activity.actionView.setText(R.string.install);
					activity.actionView.setTag(R.string.install);
				} else if (AppManager.isPending(activity.item.description)) {
					activity.actionView.setText(R.string.downloading);
					activity.actionView.setTag(R.string.downloading);
				} else {
					activity.actionView.setText(R.string.download);
					activity.actionView.setTag(R.string.download);
				}
			}
		} else {
			String name = intent.getStringExtra("name");
			if (FileUtils.isNonEmptyString(name) && activity.item != null
					&& activity.item.description != null && activity.item.description.equals(name)) {
				if ("android.intent.action.apk_down_error".equals(action)) {
					activity.actionView.setBackgroundColor(ThemeColors.backgroundColor);
					activity.progressBar.setVisibility(View.GONE);
					activity.actionView.setText(R.string.retry);
					// Shows retry but tags download, so the next click starts the download again.
					activity.actionView.setTag(R.string.download);
				} else if ("android.intent.action.apk_down_success".equals(action)) {
					activity.actionView.setBackgroundColor(ThemeColors.backgroundColor);
					activity.progressBar.setVisibility(View.GONE);
					activity.actionView.setText(R.string.install);
					activity.actionView.setTag(R.string.install);
				} else if ("android.intent.action.apk_downing".equals(action)) {
					// Example: progress 42 shows the downloading text, three spaces and 42%, with
					// the bar at 42 of 100; a missing extra counts as 0.
					int progress = intent.getIntExtra("progress", 0);
					activity.progressBar.setProgress(progress);
					// The background is cleared while the bar is shown; every other state restores
					// the theme colour and hides the bar.
					activity.actionView.setBackgroundDrawable(null);
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.actionView.setText(activity.context.getResources().getText(
							R.string.downloading)
							+ "   " + progress + "%");
					activity.actionView.setTag(R.string.downloading);
				}
			}
		}
	}
}
