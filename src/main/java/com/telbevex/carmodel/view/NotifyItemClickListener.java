/*
 * Item clicks on the notification list are accepted and have no effect. The listener holds the
 * activity but never uses it.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;

final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final NotifyListActivity activity;

	NotifyItemClickListener(NotifyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
