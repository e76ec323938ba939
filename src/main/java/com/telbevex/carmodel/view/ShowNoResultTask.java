/*
 * Posted by ParseMusicTask when the playlist is still empty after parsing. It shows the message,
 * dismisses the loading dialog and makes the music list layout visible.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.ToastUtil;

final class ShowNoResultTask implements Runnable {
	final ParseMusicTask parent;

	private final String message;

	ShowNoResultTask(ParseMusicTask parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public final void run() {
		ToastUtil.showToast(parent.activity, message);
		parent.activity.loadingDialog.dismiss();
		PlayMusicActivity.musicListLayout.setVisibility(View.VISIBLE);
	}
}
