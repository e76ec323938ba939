package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Clears the busy state of the layout's listener on click.
 */
final class AddContactClickListener2 implements View.OnClickListener {
	AddContactClickListener2(AddContactLayout layout) {
		this.layout = layout;
	}

	final AddContactLayout layout;

	@Override
	public final void onClick(View v) {
		this.layout.listener.resetBusy();
	}
}
