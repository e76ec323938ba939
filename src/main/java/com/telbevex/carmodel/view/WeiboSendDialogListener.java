/*
 * Maps the dialog's chosen item to a handler message: item 0 sends 107 and item 1 sends 108. Any
 * other item does nothing and leaves the dialog open; a missing handler skips the message but
 * still cancels.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class WeiboSendDialogListener implements DialogInterface.OnClickListener {
    
    final SendWeiBoLayout layout;
    
    WeiboSendDialogListener(SendWeiBoLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int item) {
        switch (item) {
        case 0:
            if (layout.handler != null) {
                layout.handler.sendEmptyMessage(107);
            }
            dialog.cancel();
            break;
        case 1:
            if (layout.handler != null) {
                layout.handler.sendEmptyMessage(108);
            }
            dialog.cancel();
            break;
        default:
            break;
        }
    }
}
