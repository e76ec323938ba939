/*
 * On each text change, updates SendWeiBoLayout's clear button with the characters left out of 140
 * and sets its sending flag. The length counts the trimmed text, so leading and trailing spaces
 * are not counted.
 */
package com.telbevex.carmodel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class WeiboTextWatcher implements TextWatcher {
    
    final SendWeiBoLayout layout;

    WeiboTextWatcher(SendWeiBoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = layout.contentEdit.getText().toString().trim().length();
        // The clear button is clickable and focusable only while non-blank text is present.
        if (length > 0) {
            layout.clearButton.setFocusable(true);
            layout.clearButton.setClickable(true);
        } else {
            layout.clearButton.setFocusable(false);
            layout.clearButton.setClickable(false);
        }

        String text;
        // Above 140 the excess is shown with a minus sign and sending becomes true: 150 characters
        // show "-10", 130 show "10", and exactly 140 shows "0" with sending false.
        if (length > 140) {
            text = "-" + (length - 140);
            layout.sending = true;
        } else {
            text = "" + (140 - length);
            layout.sending = false;
        }

        layout.clearButton.setText(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    
}
