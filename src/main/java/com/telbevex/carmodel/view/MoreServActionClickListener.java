/*
 * Click handler that passes its layout and the TitledText given at construction to
 * requestDetailsAddress, so each button acts on its own item.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.model.TitledText;

final class MoreServActionClickListener implements View.OnClickListener {
	private final TitledText item;
	final MoreServListLayout layout;

	MoreServActionClickListener(MoreServListLayout layout, TitledText titledtext) {
		this.layout = layout;
		this.item = titledtext;
	}

	@Override
	public final void onClick(View view) {
		com.telbevex.carmodel.view.MoreServListLayout.requestDetailsAddress(layout,
				item);
	}
}
