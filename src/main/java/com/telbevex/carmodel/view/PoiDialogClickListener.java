/*
 * Handles a choice in the black-list dialog: the first three options open ContentListActivity with
 * the chosen index as the "poi" extra, and the fourth opens AddBlackListActivity.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.Intent;

final class PoiDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

    final BlackListClickListener dialog;

    PoiDialogClickListener(BlackListClickListener blacklistclicklistener) {
        super();
        this.dialog = blacklistclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The index is passed through unchanged, so option 2 starts ContentListActivity with poi =
        // 2; an index outside 0 to 3 starts nothing.
        switch (i) {

            case 0:
                Intent intent3 = new Intent(dialog.activity, ContentListActivity.class);
                intent3.putExtra("poi", 0);
                dialog.activity.startActivity(intent3);
                break;
            case 1:
                Intent intent4 = new Intent(dialog.activity, ContentListActivity.class);
                intent4.putExtra("poi", 1);
                dialog.activity.startActivity(intent4);
                break;
            case 2:
                Intent intent5 = new Intent(dialog.activity, ContentListActivity.class);
                intent5.putExtra("poi", 2);
                dialog.activity.startActivity(intent5);
                break;
            case 3:
                Intent intent6 = new Intent(dialog.activity, AddBlackListActivity.class);
                dialog.activity.startActivity(intent6);
                break;
        }

        // The dialog is cancelled after every click, including clicks that start nothing.
        dialoginterface.cancel();
    }
}
