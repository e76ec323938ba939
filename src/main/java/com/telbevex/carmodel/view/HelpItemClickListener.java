/*
 * Opens HelpDetailActivity for a tapped help row, passing the row index as the "position" extra,
 * and uses a fade transition.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {

	HelpItemClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	final HelpActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity, HelpDetailActivity.class);
		intent.putExtra("position", position);
		this.activity.startActivity(intent);
		// Must come right after startActivity to replace that launch's transition.
		this.activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
