package com.telbevex.carmodel.view;

import android.view.View;

/**
 * While the number field has focus, recognised text goes to the number, otherwise to the name.
 */
final class ContactFieldFocusListener implements View.OnFocusChangeListener {
    final AddContactLayout layout;

    ContactFieldFocusListener(AddContactLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.layout.nameEnabled = false;
            this.layout.numberEnabled = true;
        } else {
            this.layout.nameEnabled = true;
            this.layout.numberEnabled = false;
        }
    }
}
