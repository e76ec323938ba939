/*
 * Acts on the item picked in the add-to-blacklist choice dialog. The first three choices open a
 * content list, and the fourth opens the manual entry screen. The dialog is then cancelled
 * whatever was picked.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

//Choose A AlertDialog
final class AddBlackListChoiceListener implements OnClickListener {
	final AddBlackListButtonListener buttonListener;
	
    AddBlackListChoiceListener(AddBlackListButtonListener blackListButtonListener) {
		buttonListener = blackListButtonListener;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent;
		switch (which) {
		// Indices 0 to 2 share one screen, and the index travels as the "poi" extra so the list
		// can tell the sources apart.
		case 0:
		case 1:
		case 2:
			intent = new Intent(buttonListener.adapter.activity, ContentListActivity.class);
			intent.putExtra("poi", which);			
			buttonListener.adapter.activity.startActivity(intent);
			break;
		case 3: //add rightnow
			intent = new Intent(buttonListener.adapter.activity, AddBlackListActivity.class);
			buttonListener.adapter.activity.startActivity(intent); //goto add AddBlackName
			break;
		default:
			break;
		}
		// Runs for every index, including unknown ones that open nothing, so the dialog never
		// stays open after a pick.
		dialog.cancel();
	}
	
}
