/*
 * Holds one string and, on every click, passes it to CommonUtil2.dialNumber, whichever view was
 * clicked.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class TextCopyOnClickListener implements View.OnClickListener {

	private final String text;
	final ChatAdapter owner; 
	TextCopyOnClickListener(ChatAdapter owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	public final void onClick(View v) {
		CommonUtil2.dialNumber(text);
	}

}
