/*
 * Moves custom views such as HTML5 fullscreen video into the web view's fullscreenContainer and
 * back, and forwards page progress to its listener. Showing hides the web view and stores the view
 * and its callback; inside a WebViewActivity it also forces landscape and calls the host's primary
 * action. Hiding removes the view, shows the web view, goes back one page, calls the secondary
 * action and restores portrait. Only one custom view is held at a time.
 */
package com.telbevex.carmodel.view;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HTML5ChromeClient extends WebChromeClient {
	private HTML5ChromeClient(HTML5WebView activity) {
		this.activity = activity;
	}

	HTML5ChromeClient(HTML5WebView activity, byte unused) {
		this(activity);
	}

	final HTML5WebView activity;

	@Override
	public final void onHideCustomView() {
		// Each step sits inside the previous check, so goBack and the host calls run only when a
		// view, container and callback all exist.
		if (this.activity.customView != null) {
			this.activity.customView.setVisibility(View.GONE);

			if (this.activity.fullscreenContainer != null) {
				this.activity.fullscreenContainer
						.removeView(this.activity.customView);
				this.activity.customView = null;
				this.activity.fullscreenContainer.setVisibility(View.GONE);

				if (this.activity.customViewCallback != null) {
					this.activity.customViewCallback.onCustomViewHidden();
					this.activity.setVisibility(View.VISIBLE);
					this.activity.goBack();

					if (this.activity.hostCallback != null) {
						this.activity.hostCallback.onSecondaryAction();

						if (this.activity.context instanceof WebViewActivity) {
							((WebViewActivity) this.activity.context)
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);

		if (this.activity.webListener != null) {
			this.activity.webListener.onProgress(newProgress);
		}
	}

	@Override
	public final void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback callback) {
		this.activity.setVisibility(View.GONE);

		// A second request while one is shown is refused at once through its callback, and the web
		// view stays hidden.
		if (this.activity.customView != null) {
			callback.onCustomViewHidden();
		} else {
			this.activity.fullscreenContainer.addView(view);
			this.activity.customView = view;
			this.activity.customViewCallback = callback;
			this.activity.fullscreenContainer.setVisibility(View.VISIBLE);

			if (this.activity.context instanceof WebViewActivity) {
				((WebViewActivity) this.activity.context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				// Unlike in onHideCustomView, this call has no null check, so hostCallback must be
				// set whenever the context is a WebViewActivity.
				this.activity.hostCallback.onPrimaryAction();
			}
		}
	}
}
