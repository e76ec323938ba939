/*
 * Clears the help screen's command history when the clear button is clicked, and logs each click.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.View;

final class ClearButtonListener implements View.OnClickListener {
	final HelpCmdActivity activity;
	
	ClearButtonListener(HelpCmdActivity helpCmdActivity) {
		activity = helpCmdActivity;
	}
	
	@Override
	public final void onClick(View view) {
        Log.d("devuser", "clear button click!");
        // While the activity has no history layout, the click only logs.
        if (activity.commandHistoryLayout != null) {
        	activity.commandHistoryLayout.clear();
        }
	}
}
