/*
 * Finishes the activity given at construction, whichever view the listener is attached to.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the given activity on click.
 */
public final class FinishClickListener implements View.OnClickListener {
    
    private Activity activity = null;
    
    public FinishClickListener(Activity a) {
        activity = a;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
