/*
 * BaseItem for the command history whose refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Item whose refresh does nothing.
 */
final class HistoryEmptyListener extends BaseItem {

    final CommandHistoryLayout layout;
    
    HistoryEmptyListener(CommandHistoryLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void refresh() { }

}
