/*
 * Handles a tap in the multi-number chooser built by MultiNumberDialListener. The tapped position
 * indexes the same array shown in the dialog; that number is dialled and the dialog is cancelled.
 */
package com.telbevex.carmodel.view.adapter;

import android.content.DialogInterface;

import com.telbevex.carmodel.util.CallMgr;

final class PhoneChoiceListener implements DialogInterface.OnClickListener {
    private final String[] list;
    final MultiNumberDialListener owner;

    PhoneChoiceListener(MultiNumberDialListener owner, String[] list) {
        this.owner = owner;
        this.list = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int position) {
        CallMgr.getInstance().makeCall(this.owner.owner.activity, this.list[position]);
        dialog.cancel();
    }
}
