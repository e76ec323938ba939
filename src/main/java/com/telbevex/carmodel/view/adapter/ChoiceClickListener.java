/*
 * Commits the text typed into a row's input field. The text is copied to the subtitle and the edit
 * controls collapse. Only when the text differs from the session's id does the session take it as
 * its new id, refresh, drop the adapter's next shown position and stop speech playback.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.view.holder.MainViewHolder;

final class ChoiceClickListener implements View.OnClickListener {
    private final MainViewHolder holder;
    final ChatAdapter owner;
    private final int position;
    private final BaseItem session;

    ChoiceClickListener(ChatAdapter owner, MainViewHolder holder, BaseItem session, int position) {
        this.owner = owner;
        this.holder = holder;
        this.session = session;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String input = this.holder.inputEdit.getText().toString();
        this.holder.subtitleView.setText(input);
        this.holder.buttonLayout.setVisibility(8);
        this.holder.contentLayout.setVisibility(0);
        this.holder.isExpanded = false;
        // Unchanged text skips all of this, so confirming the same value again leaves the
        // following row and playback alone.
        if (!this.session.id.equals(input)) {
            this.session.id = input;
            this.session.refresh();
            this.owner.removeShownPosition(this.position + 1);
            TtsPlayer.stop();
        }
    }
}
