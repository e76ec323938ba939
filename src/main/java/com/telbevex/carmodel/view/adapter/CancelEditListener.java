/*
 * Closes a row's edit mode without saving: the button bar is hidden (GONE), the content area is
 * shown again (VISIBLE) and the holder's expanded flag is cleared.
 */
package com.telbevex.carmodel.view.adapter;

import android.view.View;

import com.telbevex.carmodel.view.holder.MainViewHolder;

final class CancelEditListener implements View.OnClickListener {
    private final MainViewHolder holder;
    final ChatAdapter owner;

    CancelEditListener(ChatAdapter owner, MainViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.buttonLayout.setVisibility(8);
        this.holder.contentLayout.setVisibility(0);
        // Kept in step with the visibility change above, so the flag matches what is on screen.
        this.holder.isExpanded = false;
    }
}
