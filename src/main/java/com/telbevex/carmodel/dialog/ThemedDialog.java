package com.telbevex.carmodel.dialog;

import android.app.Dialog;
import android.content.Context;

import com.telbevex.carmodel.R;

/**
 * Dialog that always uses the Theme_HowAreYouDialog style.
 */
public final class ThemedDialog extends Dialog {
	
	public ThemedDialog(Context context) {
		super(context, R.style.Theme_HowAreYouDialog);
	}

}
