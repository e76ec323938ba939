/*
 * Click handler for a PrefActivity control that only shows a short toast naming the QZONE option.
 * The activity is kept solely as the toast context.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.Toast;

final class QzoneClickListener implements View.OnClickListener {
    final PrefActivity activity;

    QzoneClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg3) {
        Toast.makeText(this.activity, "You Press QZONE", Toast.LENGTH_SHORT).show();
    }
}
