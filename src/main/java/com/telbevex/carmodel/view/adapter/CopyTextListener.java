/*
 * Click handler that passes its stored text to CommonUtil2.dialNumber. The text is fixed when the
 * listener is built, so each row needs its own instance.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class CopyTextListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final String text;

    CopyTextListener(ChatAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonUtil2.dialNumber(this.text);
    }
}
