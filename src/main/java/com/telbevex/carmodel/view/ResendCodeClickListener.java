/*
 * Handles the resend button by calling ConfirmNumberLayout's static resendNumber; the layout held
 * here is not passed.
 */
package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Listener for resend code button.
 *
 */
final class ResendCodeClickListener implements View.OnClickListener {

    final ConfirmNumberLayout layout;
    
    ResendCodeClickListener(ConfirmNumberLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void onClick(View v) {
        ConfirmNumberLayout.resendNumber();
    }

}
