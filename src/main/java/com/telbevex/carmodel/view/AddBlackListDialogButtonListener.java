/*
 * Does the same as AddBlackListButtonListener, but for the group row's button rather than its
 * container. The dialog message is a literal string instead of a resource. Picks go to
 * AddBlackListDialogChoiceListener, which routes them the same way.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;

final class AddBlackListDialogButtonListener implements OnClickListener {
	final BlackListAdapter adapter;

    AddBlackListDialogButtonListener(BlackListAdapter blackListAdapter) {
		adapter = blackListAdapter;
	}

    public final void onClick(View v) {
        final AlertBuilder builder = new AlertBuilder(adapter.activity);
        builder.setMessage("添加黑名单");
        builder.setSingleChoiceItems(R.array.phone_contact_choices, 10000, new AddBlackListDialogChoiceListener(this));
        final ThemedDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

}
