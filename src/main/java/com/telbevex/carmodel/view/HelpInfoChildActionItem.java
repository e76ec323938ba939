/*
 * A BaseItem tied to the child-click listener that created it; refresh does nothing, so it only
 * carries its inherited id.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class HelpInfoChildActionItem extends BaseItem {
	final HelpInfoChildClickListener listener;
	
	HelpInfoChildActionItem(HelpInfoChildClickListener helpInfoChildClickListener) {
		listener = helpInfoChildClickListener;
	}

	@Override
	public final void refresh() {
    	
	}
}
