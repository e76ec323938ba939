/*
 * When the layout's text is non-empty and a handler is set, stops TTS playback, copies text into
 * selectedText and sends the data source to the handler. It uses what 109 and raises
 * isNeedShowEducation if any of the three getIsBind flags is true, and what 115 otherwise.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

final class ExtendLayoutBindCheckListener implements View.OnClickListener {
	final ExtendLayout layout;

	ExtendLayoutBindCheckListener(ExtendLayout xlayout) {
		this.layout = xlayout;
	}

	@Override
	public final void onClick(View v) {
		if (FileUtils.isNonEmptyString(this.layout.dataSource.text)
				&& null != this.layout.handler) {
			TtsPlayer.stop();
			if (VoiceApplication.getInstance().getIsBindSina()
					|| VoiceApplication.getInstance().getIsBindTencent()
					|| VoiceApplication.getInstance().getIsBindRenren()) {
				// msg.obj is this same dataSource object, so the handler sees selectedText already
				// set.
				this.layout.dataSource.selectedText = this.layout.dataSource.text;
				VoiceSearchActivity.isNeedShowEducation = true;
				Message msg = new Message();
				msg.what = 109;
				msg.obj = this.layout.dataSource;
				this.layout.handler.sendMessage(msg);
			} else {
				this.layout.dataSource.selectedText = this.layout.dataSource.text;
				Message msg = new Message();
				msg.what = 115;
				msg.obj = this.layout.dataSource;
				this.layout.handler.sendMessage(msg);
			}
		}
	}
}
