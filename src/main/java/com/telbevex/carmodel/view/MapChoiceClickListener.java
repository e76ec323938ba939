/*
 * Handles a tap in the map-engine choice dialog. A new index is saved under mapEngineKey. The
 * second view of the picker row in settingsLayout then shows the matching name from
 * R.array.map_engines. The dialog is cancelled on every tap.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

final class MapChoiceClickListener implements DialogInterface.OnClickListener {
    final DetailMapActivity activity;
    private final int currentIndex;

    MapChoiceClickListener(DetailMapActivity activity, int currentIndex) {
        this.activity = activity;
        this.currentIndex = currentIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tapping the already-selected entry saves nothing and leaves the label as it is.
        if (currentIndex != which) {
            this.activity.prefs.edit().putInt(AppConstants.mapEngineKey, which).commit();
            View[] row = DetailMapActivity.findPickerRowViews(this.activity.settingsLayout);
            if (row != null && row.length > 0) {
                String[] mapEngines = this.activity.getResources().getStringArray(R.array.map_engines);
                int engineCount = mapEngines.length;
                // An index beyond the array still gets saved, but the label is left unchanged.
                if (engineCount > 0 && which < engineCount) {
                    ((TextView) row[1]).setText(mapEngines[which]);
                }
            }
        }
        dialog.cancel();
    }
}
