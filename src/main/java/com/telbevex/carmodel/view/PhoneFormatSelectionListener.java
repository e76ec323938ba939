/*
 * Opens SpeakFormatDetailActivity with FORMAT_TYPE 1 when entry 3 is selected. Any other index is
 * ignored.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class PhoneFormatSelectionListener implements SelectionListener {
    final DetailPhoneActivity activity;

    PhoneFormatSelectionListener(DetailPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void select(int selectedIndex) {
        if (selectedIndex == 3) {
            Intent intent = new Intent();
            intent.putExtra("FORMAT_TYPE", 1);
            intent.setClass(this.activity, SpeakFormatDetailActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
