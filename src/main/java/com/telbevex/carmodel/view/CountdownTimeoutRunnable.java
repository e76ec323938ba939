/*
 * Runs on the result handler once the countdown reaches 90. It sets the layout's state to 2,
 * closes the progress dialog if it is showing and stops the timer. It then shows the timeout
 * toast, clears the phone input and relabels the resend button.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.R;

/**
 * Timeout runnable.
 *
 */
final class CountdownTimeoutRunnable implements Runnable {
    
    final CountdownTimerTask task;
    
    CountdownTimeoutRunnable(CountdownTimerTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        // Timeout.
        task.layout.state = 2;
        // Checked first, since the dialog may never have been shown or may already be closed.
        if (ConfirmNumberLayout.progressDialog != null && ConfirmNumberLayout.progressDialog.isShowing()) {
            ConfirmNumberLayout.progressDialog.dismiss();
            ConfirmNumberLayout.progressDialog.cancel();
        }
        // The timer task stops counting at 90 and would post this runnable again on every later
        // tick until the timer is cancelled.
        task.layout.timer.cancel();
        Toast.makeText(ConfirmNumberLayout.context, R.string.wait_for_code_err_tip,
                Toast.LENGTH_LONG).show();
        ConfirmNumberLayout.phoneInput.setText("");
        ConfirmNumberLayout.phoneInput.setHint(R.string.phone_number_prompt);
        task.layout.resendButton.setText(R.string.resend_code);
    }
    
}
