/*
 * Opens a web search for the given text. The text is URL-encoded as UTF-8 and appended as the key
 * parameter of a fixed search address, which is then passed to showWebView.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.net.URLEncoder;

final class WebSearchTask implements Runnable {
	final TypeSearchTask parent;
	private final String text;

	WebSearchTask(TypeSearchTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		String encodedText = "";
		try {
			// URLEncoder turns spaces into plus signs, so "a b" becomes "a+b". If encoding fails,
			// encodedText stays empty and the search still opens with no key.
			encodedText = URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			Log.d("VoiceSearchActivity", e.getMessage());
			AnalyticsFactory.create().report(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
		String searchUrl = "http://m.wandoujia.com/search?key=" + encodedText;
		parent.activity.showWebView(searchUrl, null);
	}
}
