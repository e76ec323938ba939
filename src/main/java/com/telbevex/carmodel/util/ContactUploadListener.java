/*
 * When a contact query succeeds, uploads the returned contact text to the owner's recognizer as
 * the cloud lexicon named contact; a failed query is ignored. The upload's return code is stored
 * on the owner and logged when it is nonzero, and the later result goes to the owner's
 * lexiconListener.
 */
package com.telbevex.carmodel.util;

import android.util.Log;

import com.iflytek.cloud.util.ContactManager.ContactListener;

final class ContactUploadListener implements ContactListener {

    ContactUploadListener(ContactManager2 owner) {
        this.owner = owner;
    }

    final ContactManager2 owner;

    @Override
    public final void onContactQueryFinish(final String contactInfos, boolean isSuccess) {
        if (isSuccess) {
            owner.recognizer.setParameter("engine_type", "cloud");
            owner.recognizer.setParameter("text_encoding", "utf-8");
            owner.lexiconResult = owner.recognizer.updateLexicon("contact", contactInfos,
                    owner.lexiconListener);
            if (owner.lexiconResult != 0) {
                Log.d("ContactMgr", "上传联系人失败：" + owner.lexiconResult);
            }
        }
    }
}
