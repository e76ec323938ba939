package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Focus change listener for contact form edit text.
 *
 */
final class AddContactFocusListener implements View.OnFocusChangeListener {

    final AddContactLayout layout;
    
    AddContactFocusListener(AddContactLayout layout) {
        this.layout = layout;
    }
    
    /**
     * editFocused and editBlurred are always set as opposites.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.editFocused = true;
            layout.editBlurred = false;
        } else {
            layout.editFocused = false;
            layout.editBlurred = true;
        }
    }

}
