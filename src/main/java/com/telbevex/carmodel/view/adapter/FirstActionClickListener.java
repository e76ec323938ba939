/*
 * Forwards a click to the adapter's listener as onConfirm. When no listener is set the click does
 * nothing, so the button can be wired before a listener exists.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    final ChatAdapter owner;

    FirstActionClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onConfirm();
        }
    }
}
