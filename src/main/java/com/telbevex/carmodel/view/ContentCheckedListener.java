/*
 * Records whether content goes into the format and rebuilds the preview from formatConfig.pattern.
 * Each branch sets the flag before the preview is rebuilt.
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

final class ContentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    final CustomCreateFormat activity;

    ContentCheckedListener(CustomCreateFormat activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.contentChecked = true;
            activity.formatPreview.setText(activity.buildFormat(activity.formatConfig.pattern));
        } else {
            activity.contentChecked = false;
            activity.formatPreview.setText(activity.buildFormat(activity.formatConfig.pattern));
        }
    }

}
