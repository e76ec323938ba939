/*
 * A BaseItem subtype that holds the VoiceSearchActivity given at construction; its refresh does
 * nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class ActionItem extends BaseItem {
	final VoiceSearchActivity activity;

	ActionItem(VoiceSearchActivity voicesearchactivity) {
		super();
		activity = voicesearchactivity;
	}

    @Override
	public void refresh() {

	}
}
