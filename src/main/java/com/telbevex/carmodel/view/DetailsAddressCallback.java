package com.telbevex.carmodel.view;

import android.os.Message;

import com.telbevex.carmodel.model.TitledText;

/**
 * Once a number is selected, the chosen number is ignored and item.second is posted as message 134
 * to the layout's handler.
 */
final class DetailsAddressCallback implements DialNumberCallback {
	private final TitledText item;
	final MoreServListLayout layout;

	DetailsAddressCallback(MoreServListLayout layout, TitledText titledtext) {
		this.layout = layout;
		this.item = titledtext;
	}

	public final void onFinish() {
	}

	public final void onSelect(String number) {
		Message msg = new Message();
		msg.what = 134;
		msg.obj = item.second;
		layout.handler.sendMessage(msg);
	}
}
