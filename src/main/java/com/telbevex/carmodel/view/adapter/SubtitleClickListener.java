package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.holder.MainViewHolder;

/**
 * Tapping the user's words opens the inline edit: the text goes into the input box, the content
 * hides (GONE) and the submit and cancel buttons show (VISIBLE). CancelEditListener and
 * ChoiceClickListener close it again.
 */
final class SubtitleClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final MainViewHolder holder;
    private final BaseItem session;

    SubtitleClickListener(ChatAdapter owner, int position, MainViewHolder holder, BaseItem session) {
        this.owner = owner;
        this.holder = holder;
        this.session = session;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.inputEdit.setText(this.session.id);
        this.holder.inputEdit.setSelection(this.holder.inputEdit.getText().length());
        this.holder.contentLayout.setVisibility(View.GONE);
        this.holder.buttonLayout.setVisibility(View.VISIBLE);
        this.holder.isExpanded = true;
    }
}
