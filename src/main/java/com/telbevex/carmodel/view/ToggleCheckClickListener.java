/*
 * Swaps the toggle box drawable to match its checked state; ConfirmClickListener reads the same
 * state to choose cancel or submit.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.R;

/**
 * Updates the check box drawable after a click.
 *
 */
final class ToggleCheckClickListener implements View.OnClickListener {

    final ConfirmNumberLayout layout;
    
    ToggleCheckClickListener(ConfirmNumberLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void onClick(View arg0) {
        // A CompoundButton toggles before its click listener runs, so isChecked already gives the
        // new state.
        if (layout.toggleBox.isChecked()) {
            layout.toggleBox.setButtonDrawable(R.drawable.read_notification_checked);
        } else {
            layout.toggleBox.setButtonDrawable(R.drawable.read_notification_unchecked);
        }
    }
    
}
