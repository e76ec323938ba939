/*
 * Posted by ParseMusicTask when more_music is missing or empty. It shows the message, dismisses
 * the loading dialog and makes the shared music list layout visible.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.ToastUtil;

final class ShowMusicErrorTask implements Runnable {
	final ParseMusicTask parent;

	private final String message;

	ShowMusicErrorTask(ParseMusicTask parent, String message) {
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
