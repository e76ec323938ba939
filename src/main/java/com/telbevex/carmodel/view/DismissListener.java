/*
 * Dialog button handler that dismisses the clicked dialog for any button; dismissing, unlike
 * cancelling, does not fire the dialog's cancel listener.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener{

	Activity activity;
	
	public DismissListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
