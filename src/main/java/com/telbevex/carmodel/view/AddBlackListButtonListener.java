/*
 * Opens a dialog when the group row's container is tapped; its choices come from the
 * contact-choice array and its message from a string resource. It is closed by touching outside,
 * and picks go to AddBlackListChoiceListener.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;

final class AddBlackListButtonListener implements OnClickListener {
	final BlackListAdapter adapter;

	AddBlackListButtonListener(BlackListAdapter blackListAdapter) {
		adapter = blackListAdapter;
	}

	public final void onClick(View v) {
		final AlertBuilder builder = new AlertBuilder(adapter.activity);
		builder.setMessage(R.string.intro_text_add_blacklist_1);
		// The listener keeps this object so that it can reach the adapter's activity when starting
		// the next screen.
		builder.setSingleChoiceItems(R.array.phone_contact_choices, 10000, new AddBlackListChoiceListener(this));
		final ThemedDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

}
