/*
 * Opens help on click by casting the adapter's activity to VoiceSearchActivity and calling
 * showHelpInfo. Any other activity type fails the cast.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.view.VoiceSearchActivity;

final class ShowHelpListener implements View.OnClickListener {
    final ChatAdapter owner;

    ShowHelpListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((VoiceSearchActivity) this.owner.activity).showHelpInfo();
    }
}
