/*
 * A BaseItem subtype that holds the VoiceSearchActivity given at construction; its refresh is a
 * no-op.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class DefaultItem extends BaseItem {
	final VoiceSearchActivity activity;

	DefaultItem(VoiceSearchActivity voicesearchactivity) {
		super();
		activity = voicesearchactivity;
	}

    @Override
	public void refresh() {

	}
}
