/*
 * Click handler that opens MemoActivity from the memo layout's context, after calling
 * setExitApp(false) on the application singleton.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.view.memo.MemoActivity;
import com.britezo.VoiceApplication;

final class MemoOpenListener implements View.OnClickListener {
	MemoOpenListener(MemoLayout memolayout) {
		layout = memolayout;
	}

	@Override
	public final void onClick(View view) {
		VoiceApplication.getInstance().setExitApp(false);
		Intent intent = new Intent();
		intent.setClass(layout.context, MemoActivity.class);
		layout.context.startActivity(intent);
	}

	final MemoLayout layout;
}
