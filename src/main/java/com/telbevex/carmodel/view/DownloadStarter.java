package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the web view is handed to the system, usually the browser's download manager.
 */
final class DownloadStarter implements DownloadListener {
	final WebViewActivity activity;

	DownloadStarter(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app takes the link; the page stays as it is.
		}
	}
}
