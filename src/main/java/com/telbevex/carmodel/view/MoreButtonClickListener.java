/*
 * On a click of the music list's footer row, calls the layout listener's onFinish.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class MoreButtonClickListener implements View.OnClickListener {
	final MusicListAdapter adapter;

	MoreButtonClickListener(MusicListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.layout.listener.onFinish();
	}
}
