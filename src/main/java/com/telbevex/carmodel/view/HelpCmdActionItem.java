/*
 * A BaseItem bound to a HelpCmdActivity whose refresh does nothing, so it only carries the fields
 * it inherits.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class HelpCmdActionItem extends BaseItem {
    final HelpCmdActivity activity;
    
    HelpCmdActionItem(HelpCmdActivity helpCmdActivity) {
    	activity = helpCmdActivity;
    }
    
    @Override
    public final void refresh() {
    	
    }
}
