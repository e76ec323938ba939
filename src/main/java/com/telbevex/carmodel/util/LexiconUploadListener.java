/*
 * Logs the outcome of a lexicon upload under the ContactMgr tag: the SpeechError's text on failure
 * and a success message otherwise. lexiconId is not used.
 */
package com.telbevex.carmodel.util;

import android.util.Log;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUploadListener implements LexiconListener {

    LexiconUploadListener(ContactManager2 owner) {
        this.owner = owner;
    }

    final ContactManager2 owner;

    @Override
    public final void onLexiconUpdated(String lexiconId, SpeechError error) {
        if (error != null) {
            Log.d("ContactMgr", error.toString());
        } else {
            Log.d("ContactMgr", "上传联系人成功");
        }
    }
}
