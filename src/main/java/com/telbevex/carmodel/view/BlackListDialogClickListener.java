/*
 * Handles the action dialog for one blacklist row, reading the row's number and name from the
 * given TextViews. Choice 0 removes the number through dbHelper and reloads the list on a
 * BlackListLoadThread. Choice 1 opens AddBlackListActivity with "name" and "number" extras, so
 * that screen edits the record. Any other choice does nothing.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

final class BlackListDialogClickListener implements DialogInterface.OnClickListener {
	final BlackListMainActivity activity;
    private final TextView numberView;
    private final TextView nameView;
	
	BlackListDialogClickListener(
			BlackListMainActivity blackListMainActivity,
			TextView numberView, TextView nameView) {
        this.activity = blackListMainActivity;
        this.numberView = numberView;
        this.nameView = nameView;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		//delete black
		if (which == 0)
		{
			//del record
			activity.dbHelper.remove(numberView.getText().toString());
			  
			//update UI
			BlackListLoadThread blackListLoadThread=new BlackListLoadThread(activity, false);
			// The list is reloaded on a new thread after the removal call returns, so the reload
			// reads the database without that number.
			blackListLoadThread.start();
		}
		//mod blacklist
		if (which == 1)
		{
			Intent intent = new Intent(activity, AddBlackListActivity.class);
		
			Bundle bundle = new Bundle();
			// Both values are read from the views when the choice is made, so they match what the
			// row shows.
			bundle.putString("name", nameView.getText().toString());
			bundle.putString("number", numberView.getText().toString());
			
			intent.putExtras(bundle);
			activity.startActivity(intent); //goto mod AddBlackList
		}
	}
}
