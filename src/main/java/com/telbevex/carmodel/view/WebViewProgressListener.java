/*
 * Feeds page progress into the web screen's progress bar, hiding the bar once progress reaches
 * 100.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class WebViewProgressListener implements ProgressListener {

	final WebViewActivity activity;

	WebViewProgressListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int progress) {
		if (progress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
		}
	}
}
