/*
 * Click handler for a PrefActivity control that only shows a short toast naming the main option.
 * The activity is kept solely as the toast context.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.Toast;

final class MainClickListener implements View.OnClickListener {
    final PrefActivity activity;

    MainClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg3) {
        Toast.makeText(this.activity, "You Press Main", Toast.LENGTH_SHORT).show();
    }
}
