/*
 * A BaseItem tied to the hot-command click listener; refresh does nothing, so it only carries its
 * inherited id.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class HotInfoActionItem extends BaseItem {
	final HotCommandItemClickListener listener;
	
	HotInfoActionItem(HotCommandItemClickListener itemClickListener) {
		listener = itemClickListener;
	}
	
	@Override
	public final void refresh() {
		
	}
}
