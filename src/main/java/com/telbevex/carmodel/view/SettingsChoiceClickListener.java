/*
 * Handles any single-choice settings dialog of DetailSettingsActivity. It saves the tapped index
 * under prefKey and runs side effects for certain keys. It then shows the chosen entry from
 * entriesResId in the label of rows[itemIndex]. Choosing the current index only cancels the
 * dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

final class SettingsChoiceClickListener implements DialogInterface.OnClickListener {
    final DetailSettingsActivity activity;
    private final int currentIndex;
    private final int entriesResId;
    private final int itemIndex;
    private final String prefKey;

    SettingsChoiceClickListener(DetailSettingsActivity activity, int currentIndex, String prefKey, int itemIndex, int entriesResId) {
        this.activity = activity;
        this.currentIndex = currentIndex;
        this.prefKey = prefKey;
        this.itemIndex = itemIndex;
        this.entriesResId = entriesResId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (currentIndex != which) {
            this.activity.prefs.edit().putInt(prefKey, which).commit();
            // Each key check is a separate if, not else-if, so every matching side effect runs
            // after the commit above.
            if (this.prefKey.equals(AppConstants.textSizeSelectKey)) {
                SettingsAdvanceActivity.applyTextSize();
            }
            if (this.prefKey.equals("FL0AT_1C0N_SIZE_S1GN")) {
                SettingsAdvanceActivity.applyFloatIconSize();
            }
            if (this.prefKey.equals(AppConstants.wakeupTypeKey)) {
                // Index 1 gets a long toast and index 2 a short one (LENGTH_LONG is 1,
                // LENGTH_SHORT is 0); index 0 gets none.
                if (which == 1) {
                    Toast.makeText(VoiceApplication.getInstance(), R.string.wake_mode_toast, 1).show();
                } else if (which == 2) {
                    Toast.makeText(VoiceApplication.getInstance(), R.string.wake_mode_toast2, 0).show();
                }
                // Index 0 stops wakeup listening, and any other index starts it.
                if (which == 0) {
                    VoiceApplication.getInstance().stopWakeup();
                } else {
                    VoiceApplication.getInstance().startWakeup();
                }
            }
            // Also writes the value into the settingsKey preference file, collapsing it to 0 or 1;
            // for example, index 2 is stored there as 1.
            if (this.prefKey.equals(AppConstants.discernAcceleratedKey)) {
                SharedPreferences prefs = VoiceApplication.getInstance().
                        getSharedPreferences(AppConstants.settingsKey, 0);
                if (which == 0) {
                    prefs.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
                } else {
                    prefs.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
                }
            }
            // itemIndex must be a valid index into rows, and row[1] must be a TextView for the
            // label update.
            View[] row = DetailSettingsActivity.findPickerRowViews(this.activity.rows[this.itemIndex]);
            if (row != null && row.length > 0) {
                String[] entries = this.activity.getResources().getStringArray(this.entriesResId);
                int entryCount = entries.length;
                if (entryCount > 0 && which < entryCount) {
                    ((TextView) row[1]).setText(entries[which]);
                }
            }
        }
        dialog.cancel();
    }
}
