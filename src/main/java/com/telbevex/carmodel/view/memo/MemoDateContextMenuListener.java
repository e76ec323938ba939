/*
 * Fills a context menu with three items in group 0: add, edit and delete.
 */
package com.telbevex.carmodel.view.memo;

import android.view.ContextMenu;
import android.view.View;

import com.telbevex.carmodel.R;

final class MemoDateContextMenuListener implements
        View.OnCreateContextMenuListener {

    @Override
    public void onCreateContextMenu(ContextMenu menu,
            View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1, 2 and 3 come back through MenuItem.getItemId on selection, and order values
        // 0-2 keep this display order.
        menu.add(0, 1, 0, R.string.memo_label_add);
        menu.add(0, 2, 1, R.string.menu_edit);
        menu.add(0, 3, 2, R.string.menu_delete);
    }

    final MemoDateActivity dateActivity;

    MemoDateContextMenuListener(
            MemoDateActivity memodateactivity) {
        dateActivity = memodateactivity;
    }
}
