/*
 * List-dialog handler for DetailSmsActivity's SMS read count that saves a new pick under
 * voiceSmsCountKey and updates the summary of row 4 when it differs from the current index. The
 * dialog is always cancelled.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;

final class SmsTypeClickListener implements DialogInterface.OnClickListener {
    final DetailSmsActivity activity;

    private final int index;

    SmsTypeClickListener(DetailSmsActivity paramPrefs, int paramIndex) {
        this.activity = paramPrefs;
        this.index = paramIndex;
    }

    public final void onClick(DialogInterface paramDialogInterface, int which) {
        if (index != which) {
            this.activity.prefs.edit().putInt(AppConstants.voiceSmsCountKey, which).commit();
            // The row's second view holds the summary, and the text is set only when which is
            // inside voice_sms_read_count; for example, which 2 needs at least 3 entries.
            View[] view = DetailSmsActivity.findPickerRowViews(this.activity.itemRows[4]);
            if ((view != null) && (view.length > 0)) {
                String[] smsReadTip = this.activity.getResources().getStringArray(R.array.voice_sms_read_count);
                int count = smsReadTip.length;
                if ((count > 0) && (which < count)) {
                    ((TextView) view[1]).setText(smsReadTip[which]);
                }
            }
        }
        paramDialogInterface.cancel();
    }
}
