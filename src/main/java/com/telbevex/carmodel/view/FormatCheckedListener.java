/*
 * Records whether the name goes into the format and rebuilds the preview from
 * formatConfig.pattern. SaveFormatClickListener stores this flag under "isChecked".
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

final class FormatCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    final CustomCreateFormat activity;
    
    FormatCheckedListener(CustomCreateFormat activity) {
        this.activity = activity;
    };

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.nameChecked = true;
            activity.formatPreview.setText(activity.buildFormat(activity.formatConfig.pattern));
        } else {
            activity.nameChecked = false;
            activity.formatPreview.setText(activity.buildFormat(activity.formatConfig.pattern));
        }
    }

}
