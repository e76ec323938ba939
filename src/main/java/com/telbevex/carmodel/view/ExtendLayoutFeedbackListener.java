/*
 * Opens CommonUtil2's share dialog on the layout's activity on every click, without reading the
 * data source.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class ExtendLayoutFeedbackListener implements View.OnClickListener {
	final ExtendLayout layout;

	ExtendLayoutFeedbackListener(ExtendLayout xlayout) {
		this.layout = xlayout;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil2.showShareDialog(this.layout.activity);
	}
}
