/*
 * Counterpart of FirstActionClickListener: it forwards a click to the adapter's listener as
 * onCancel and does nothing when no listener has been set.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final ChatAdapter owner;

    SecondActionClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onCancel();
        }
    }
}
