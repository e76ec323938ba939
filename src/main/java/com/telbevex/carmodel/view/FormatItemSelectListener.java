/*
 * Selection listener for DetailSmsActivity that opens SpeakFormatDetailActivity with FORMAT_TYPE 0
 * only when the last voice_sms_speech_format entry is picked; with four entries, only index 3
 * opens it.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class FormatItemSelectListener implements SelectionListener {
    final DetailSmsActivity activity;

    FormatItemSelectListener(DetailSmsActivity paramPrefs) {
        this.activity = paramPrefs;
    }

    @Override
    public final void select(int itemIndex) {
        String[] speechFormat = this.activity.getResources().getStringArray(R.array.voice_sms_speech_format);
        if (itemIndex == speechFormat.length - 1) {
            Intent intent = new Intent();
            intent.putExtra("FORMAT_TYPE", 0);
            intent.setClass(this.activity, SpeakFormatDetailActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
