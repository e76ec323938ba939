package com.telbevex.carmodel.util;

import android.app.Activity;

import com.telbevex.carmodel.view.SelectionListener;

/**
 * Share dialog choice: opens the share screen for the chosen platform with the text and the saved
 * screenshot.
 */
final class ShareOptionListener implements SelectionListener {

	private final Activity activity;
	private final String shareText;
	private final String imagePath;

	ShareOptionListener(Activity activity, String shareText, String imagePath) {
		this.activity = activity;
		this.shareText = shareText;
		this.imagePath = imagePath;
	}

	@Override
	public void select(int selectedIndex) {
		if (FileUtils.fileExists(imagePath)) {
			CommonUtil2.openShareActivity(activity, selectedIndex, shareText);
		}
	}
}
