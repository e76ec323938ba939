/*
 * Routes clicks on the APK detail screen to ApkDetailActivity: the zipcode text goes to its action
 * handler, and either picture opens the image viewer on that picture. Other view ids are ignored.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class ApkDetailClickListener implements View.OnClickListener {
	final ApkDetailActivity activity;
	
	ApkDetailClickListener(ApkDetailActivity apkDetailActivity) {
		activity = apkDetailActivity;
	}
	
	@Override
	public final void onClick(View view) {
		// The two pictures flip to images 0 and 1.
		switch(view.getId()) {
		case R.id.tvApkZipcode:
			activity.onActionClick(view);
			break;
		case R.id.ivApkImage1:
			activity.showImages(true);
	        activity.imageFlipper.setDisplayedChild(0);
	        break;
		case R.id.ivApkImage2:
			activity.showImages(true);
	        activity.imageFlipper.setDisplayedChild(1);
	        break;
		default:
			break;
		}
	}
}
