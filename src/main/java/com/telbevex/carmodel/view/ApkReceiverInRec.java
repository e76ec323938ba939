/*
 * Turns broadcasts into scans of RecommendedActivity's rows. Package installs and removals, and
 * any other action with a non-empty "name" extra, each start a child-view scan with a matching
 * updater. Broadcasts are ignored until the activity holds a non-empty item list.
 */
package com.telbevex.carmodel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevex.carmodel.util.FileUtils;

public class ApkReceiverInRec extends BroadcastReceiver{
	
	final RecommendedActivity activity;

	public ApkReceiverInRec(RecommendedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (FileUtils.isNonEmptyString(action)
					&& activity.items != null
					&& !activity.items.isEmpty()) {
				if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					activity.scanChildViews(new ApkReceiverDefaultUpdater(this));
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					activity.scanChildViews(new ApkStatusUpdater(this));
				} else {
					// Any other action comes only from the activity's download filters, and the
					// action string is passed to the updater with the name.
					String appName = intent.getStringExtra("name");
					if (FileUtils.isNonEmptyString(appName)) {
						activity.scanChildViews(new ApkActionStateUpdater(this, appName, action));
					}
				}
			}
		}
	}
}
