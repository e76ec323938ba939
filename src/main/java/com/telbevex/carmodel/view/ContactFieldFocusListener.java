package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Keeps idle as the opposite of focused, driven by the field's focus.
 */
final class ContactFieldFocusListener implements View.OnFocusChangeListener {
    final AddContactLayout layout;

    ContactFieldFocusListener(AddContactLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.layout.idle = false;
            this.layout.focused = true;
        } else {
            this.layout.idle = true;
            this.layout.focused = false;
        }
    }
}
