/*
 * Tracks page loads in the web screen: each page start records the URL, shows the progress bar,
 * switches the buttons and arms a fresh timeout timer, and each finish records the URL and cancels
 * that timer. Link clicks are loaded by this client rather than by the WebView.
 */
package com.telbevex.carmodel.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;

import java.util.Timer;

final class WebViewActivityClient extends WebViewClient {

	final WebViewActivity activty;
	
	WebViewActivityClient(WebViewActivity activity) {
		activty = activity;
	}
	public void onLoadResource(WebView webView, String url) {
		super.onLoadResource(webView, url);
	}

	public void onPageFinished(WebView webView, String url) {
		activty.updateButtons(false, true);
		activty.url = url;
		// Cancelling here stops PageLoadTimeoutTask from reporting a timeout for a page that has
		// finished.
		activty.timer.cancel();
		activty.timer.purge();
	}

	public void onPageStarted(WebView webView, String url, Bitmap icon) {
		super.onPageStarted(webView, url, icon);
		activty.url = url;
		activty.updateButtons(true, false);
		activty.progressBar.setVisibility(0);
		// A new Timer is created for every page start; the old one is cancelled first, so an
		// earlier task cannot fire.
		if (activty.timer != null) {
			activty.timer.cancel();
		}
		activty.timer = new Timer();
		PageLoadTimeoutTask pageLoadTimeOutTask = new PageLoadTimeoutTask(this);
		// The task first runs after delayMillis, then every millisecond until a run or
		// onPageFinished cancels the timer.
		activty.timer.schedule(pageLoadTimeOutTask, activty.delayMillis, 1L);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activty, R.string.page_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(!CommonUtil2.handleWtaiCall(activty, url)){
			if(url.contains("https") && url.indexOf("https")>1){
				url=url.substring(url.indexOf("https"));
			}else if(url.contains("http") && url.indexOf("http")>1){
				url=url.substring(url.indexOf("http"));
			}
			// pageText holds the last URL loaded here, so a repeat of it is not reloaded.
			if(!activty.pageText.equals(url)){
				view.loadUrl(url);
				activty.pageText = url;
			}
		}
		// Returning true in every case means the WebView never follows a link by itself; only the
		// loadUrl above loads.
		return true;
	}
}
