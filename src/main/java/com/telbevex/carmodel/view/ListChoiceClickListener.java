package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Writes the chosen index back and mirrors its label, then always notifies the owner's callback
 * and clears the owner's dialog state before closing.
 */
final class ListChoiceClickListener implements DialogInterface.OnClickListener {
    private final int unsetValue;
    final ChoiceDialogManager owner;
    private final View anchorView;
    private final String[] options;
    private final String prefKey;

    ListChoiceClickListener(ChoiceDialogManager manager, String[] options) {
        this.owner = manager;
        this.unsetValue = 1000;
        this.prefKey = null;
        this.anchorView = null;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // A tap equal to unsetValue (fixed at 1000) skips the save and label update, but the
        // callback and cleanup below still run.
        if (this.unsetValue != which) {
            if (prefKey != null) {
                this.owner.preferences.edit().putInt(prefKey, which).commit();
            }
            if (anchorView != null) {
                View[] views = ChoiceDialogManager.findDialogViews(this.anchorView);
                if (views != null && views.length > 0) {
                    String[] labels = this.options;
                    int length = labels.length;
                    // Guards the options index; an index past the end leaves the label unchanged
                    // instead of throwing.
                    if (length > 0 && which < length) {
                        ((TextView) views[1]).setText(labels[which]);
                    }
                }
            }
        }
        if (owner.callback != null) {
            owner.callback.select(which);
        }
        owner.callback = null;    // clear callback once done.
        di.cancel();
    }
}
