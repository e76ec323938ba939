/*
 * A click on the clear control erases the command history through CommonUtil2.clearCommandHistory,
 * with the notification list activity as context.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class NotifyClearClickListener implements View.OnClickListener {
	final NotifyListActivity activity;

	NotifyClearClickListener(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil2.clearCommandHistory(activity);
	}
}
