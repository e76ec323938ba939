/*
 * A BaseItem that groups uninstall candidates and holds its VoiceResultTask2; its refresh is
 * empty.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class UninstallAppItem extends BaseItem {
	final VoiceResultTask2 owner;

	UninstallAppItem(VoiceResultTask2 voicetask2) {
		super();
		owner = voicetask2;
	}

	@Override
	public void refresh() {

	}
}
