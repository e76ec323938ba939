/*
 * Checks the typed phone number and then, depending on the toggle box, cancels or submits it
 * through ConfirmNumberLayout's static methods.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Listener for confirm button.
 *
 */
final class ConfirmClickListener implements View.OnClickListener {
    
    final ConfirmNumberLayout layout;

    ConfirmClickListener(ConfirmNumberLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // The input and context are static on ConfirmNumberLayout, not reached through the layout
        // field.
        String number = ConfirmNumberLayout.phoneInput.getText().toString();
        if (number.length() == 0) {
            Toast.makeText(ConfirmNumberLayout.context, 
                    R.string.prompt_enter_number, Toast.LENGTH_SHORT).show();
        } else {
            // An empty string already got the prompt toast above and never reaches isValidPhone. A
            // number that passes is cancelled when the box is checked and submitted otherwise.
            if (!CommonUtil2.isValidPhone(number)) {
                Toast.makeText(ConfirmNumberLayout.context, 
                        R.string.number_wrong, Toast.LENGTH_SHORT).show();
            } else if (layout.toggleBox.isChecked()) {
                ConfirmNumberLayout.cancelNumber();
            } else {
                ConfirmNumberLayout.submitNumber();
            }
        }
    }

}
