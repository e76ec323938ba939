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
     * While the name field has focus, recognised text goes to the name, otherwise to the number.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.nameEnabled = true;
            layout.numberEnabled = false;
        } else {
            layout.nameEnabled = false;
            layout.numberEnabled = true;
        }
    }

}
