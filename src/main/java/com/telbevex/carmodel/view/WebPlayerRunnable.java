/*
 * Reads the page at url aloud. HtmlToSpeakUtil extracts the speakable text; when it is nonempty, a
 * speak-text bundle goes to a new TtsPlayer, the activity's loading animation starts, and
 * EnableButtonRunnable re-enables the speak button through runOnUiThread.
 */
package com.telbevex.carmodel.view;

import android.os.Bundle;
import android.util.Log;

import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.HtmlToSpeakUtil;

final class WebPlayerRunnable implements Runnable {
	final WebViewActivity activity;
	final private String url;

	WebPlayerRunnable(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		String voiceContent = HtmlToSpeakUtil.getInstance().getSpeakableText(
				this.url);

		// Empty or missing text sends nothing and leaves the button and animation as they are.
		if (FileUtils.isNonEmptyString(voiceContent)) {
			Log.i("web player", "开始网页播报");
			Bundle bundle = new Bundle();
			bundle.putString("mode", TtsConstants.modeSpeakText);
			bundle.putString("msg", voiceContent);
			TtsPlayer ttsPlayer = new TtsPlayer(activity.context);
			ttsPlayer.send(bundle);
			this.activity.startLoadingAnim();
			activity.runOnUiThread(new EnableButtonRunnable(this));
		}
	}

}
