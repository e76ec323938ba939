package com.telbevex.carmodel.view;

import android.util.Log;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUpdateListener implements LexiconListener {

    final VoiceSearchActivity activity;

    LexiconUpdateListener(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLexiconUpdated(String s, SpeechError error) {

        if (error != null)
            Log.d("VoiceSearchActivity", error.toString());
        else
            Log.d("VoiceSearchActivity", "\u4E0A\u4F20\u8BCD\u8868\u6210\u529F");
    }

}
