/*
 * Confirming the clear dialog empties the post text, removes its compound drawables, resets the
 * clear button through the layout and closes the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class WeiboClearDialogListener implements DialogInterface.OnClickListener {
    
    final SendWeiBoLayout layout;
    
    WeiboClearDialogListener(SendWeiBoLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        layout.contentEdit.setText("");
        layout.contentEdit.setCompoundDrawables(null, null, null, null);
        layout.resetClearButton();
        dialog.cancel();
    }
}
