/*
 * Flips a 0/1 preference chosen by the activity's classifyType and this row's featureType. It
 * commits the new value and restyles the checkbox. It then passes the key and value to
 * applyFloatOperation. classifyType 0 maps nine featureType values to keys. classifyType 2 maps
 * only featureType 1, to autoDialKey. Any other combination leaves the key empty, so the click
 * does nothing.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;

final class SettingsToggleClickListener implements View.OnClickListener {
    final DetailSettingsActivity activity;

    private final int featureType;
    private final CheckBox checkBox;

    SettingsToggleClickListener(DetailSettingsActivity activity, int featureType, CheckBox checkBox) {
        this.activity = activity;
        this.featureType = featureType;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        String prefKey = "";
        // The ifs are independent, but featureType holds a single value, so at most one of them
        // assigns the key.
        if (this.activity.classifyType == 0) {
            if (this.featureType == 1) {
                prefKey = AppConstants.autoRecoKey;
            }
            if (this.featureType == 2) {
                prefKey = AppConstants.shakeKey;
            }
            if (this.featureType == 17) {
                prefKey = "open_floating";
            }
            if (this.featureType == 20) {
                prefKey = AppConstants.wifiControlKey;
            }
            if (this.featureType == 21) {
                prefKey = AppConstants.netControlKey;
            }
            if (this.featureType == 32) {
                prefKey = AppConstants.automaticChatKey;
            }
            if (this.featureType == 24) {
                prefKey = AppConstants.voiceTipOpenKey;
            }
            if (this.featureType == 34) {
                prefKey = AppConstants.bluetoothVoiceOpenKey;
            }
            if (this.featureType == 36) {
                prefKey = AppConstants.headsetKey;
            }
        } else if (this.activity.classifyType == 2 && this.featureType == 1) {
            prefKey = AppConstants.autoDialKey;
        }
        if (prefKey != null && prefKey.length() != 0) {
            // A missing value reads as 0, so the first click stores 1.
            int savedState = 1 - this.activity.prefs.getInt(prefKey, 0);
            this.activity.prefsEditor.putInt(prefKey, savedState).commit();
            DetailSettingsActivity.setCheckStyle(this.checkBox, savedState);
            // Runs after the commit with the new value. For example, toggling "open_floating" from
            // 1 passes 0.
            DetailSettingsActivity.applyFloatOperation(this.activity, prefKey, savedState);
        }
    }
}
