/*
 * Handles a tap in the search-engine choice dialog. A new index is saved under searchEngineKey.
 * The second view of the picker row in itemLayout then shows the matching name from
 * R.array.search_engines. The dialog is cancelled on every tap.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

final class SearchChoiceClickListener implements DialogInterface.OnClickListener {
    private final int currentIndex;
    final DetailSearchActivity activity;

    SearchChoiceClickListener(DetailSearchActivity activity, int currentIndex) {
        this.activity = activity;
        this.currentIndex = currentIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Re-selecting the current entry skips both the save and the label update.
        if (currentIndex != which) {
            this.activity.prefs.edit().putInt(AppConstants.searchEngineKey, which).commit();
            View[] row = DetailSearchActivity.findPickerRowViews(this.activity.itemLayout);
            if (row != null && row.length > 0) {
                String[] engines = this.activity.getResources().getStringArray(R.array.search_engines);
                int engineCount = engines.length;
                // An index past the end of the array is still saved, but the label is left
                // unchanged.
                if (engineCount > 0 && which < engineCount) {
                    ((TextView) row[1]).setText(engines[which]);
                }
            }
        }
        dialog.cancel();
    }
}
