package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Second button of the contact form: reports a cancel to the layout's listener.
 */
final class AddContactClickListener2 implements View.OnClickListener {
	AddContactClickListener2(AddContactLayout layout) {
		this.layout = layout;
	}

	final AddContactLayout layout;

	@Override
	public final void onClick(View v) {
		this.layout.listener.onCancel();
	}
}
