package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;

final class DisconnectedDialogCancelListener implements android.content.DialogInterface.OnClickListener{

	Activity activity;
	
	public DisconnectedDialogCancelListener(Activity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
