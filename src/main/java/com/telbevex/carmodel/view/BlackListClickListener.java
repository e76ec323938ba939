package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.telbevex.carmodel.R;

/**
 * Add button of the black list: offers where to take the number from (calls, messages, contacts or
 * typing it in); PoiDialogClickListener opens the chosen screen.
 */
final class BlackListClickListener implements View.OnClickListener {
	final Activity activity;

	BlackListClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The three record types of ContentListActivity (by index), then typing the number in.
		String[] types = this.activity.getResources().getStringArray(R.array.content_poi_types);
		String[] choices = new String[types.length + 1];
		System.arraycopy(types, 0, choices, 0, types.length);
		choices[types.length] = "手动输入";
		new AlertDialog.Builder(this.activity).setItems(choices, new PoiDialogClickListener(this)).create().show();
	}
}
