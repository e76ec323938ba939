/*
 * Stores one row's checked state in the adapter's flag at the row's position and swaps the check
 * box drawable to match.
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

import com.telbevex.carmodel.model.IntFlag;

/**
 * CheckBox listener for list view item.
 * 
 */
final class ContentCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    private final ContentViewHolder holder;
    /**
     * Fixed at construction; the adapter makes a new listener on each bind, so this always matches
     * the bound row.
     */
    private final int position;
    final ContentListAdapter adapter; 
    
    ContentCheckListener(ContentListAdapter adapter, int position, ContentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IntFlag f = (IntFlag) adapter.selections.get(position);
        // Checked pairs with normalDrawable and unchecked with pressedDrawable, the same pairing
        // getView uses, so the two must change together.
        if (isChecked) {
            holder.checkBox.setButtonDrawable(adapter.activity.normalDrawable);
            f.checked = true;
        } else {
            holder.checkBox.setButtonDrawable(adapter.activity.pressedDrawable);
            f.checked = false;
        }
    }

}
