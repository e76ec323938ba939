/*
 * Toggles the saveMusicKey preference between 0 and 1 when the checkbox row is clicked. It then
 * restyles the checkbox to match.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;

final class MusicToggleClickListener implements View.OnClickListener {
    final DetailMusicActivity activity;
    private final CheckBox checkBox;

    MusicToggleClickListener(DetailMusicActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        String settingKey = AppConstants.saveMusicKey;
        if (settingKey != null && settingKey.length() != 0) {
            // Flips the value: a stored 0, or no value at all, becomes 1, and a stored 1 becomes
            // 0.
            int newValue = 1 - this.activity.prefs.getInt(settingKey, 0);
            this.activity.prefsEditor.putInt(settingKey, newValue).commit();
            DetailMusicActivity.setCheckStyle(this.checkBox, newValue);
        }
    }
}
