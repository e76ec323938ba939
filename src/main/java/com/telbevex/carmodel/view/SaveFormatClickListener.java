/*
 * Saves the custom format's two text fields, then opens SpeakFormatDetailActivity for a result.
 * With no picked contact, the text and check flags go to PrefsManager under formatConfig's keys.
 * With a contact, they go to a SpeakDatabase row for that contact and format type.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.database.SpeakDatabase;

/**
 * Click listener.
 * 
 */
final class SaveFormatClickListener implements View.OnClickListener {
    
    final CustomCreateFormat activity;

    SaveFormatClickListener(CustomCreateFormat activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.contactPicked) {
            PrefsManager.getInstance().setString(activity.formatConfig.leftContentKey, activity.nameEdit.getText().toString());
            PrefsManager.getInstance().setString(activity.formatConfig.rightContentKey, activity.numberEdit.getText().toString());
            // These two keys are fixed strings, unlike the content keys taken from formatConfig.
            PrefsManager.getInstance().setBoolean("isChecked", activity.nameChecked);
            PrefsManager.getInstance().setBoolean("contentChecked", activity.contentChecked);
        } else {
            // Looks up by contact name and format type, updating an existing row and inserting
            // otherwise, so repeated saves do not add duplicate rows.
            if (SpeakDatabase.getInstance().containsNumber(activity.contact.name, activity.formatType, activity.mContext)) {
                SpeakDatabase.getInstance().updateSpeak(activity.mContext, activity.formatType, activity.contact.code, activity.contact.name,
                        activity.nameEdit.getText().toString(), activity.numberEdit.getText().toString(), "");
            } else {
                SpeakDatabase.getInstance().insertSpeak(activity.mContext, activity.formatType, activity.contact.code, activity.contact.name,
                        activity.nameEdit.getText().toString(), activity.numberEdit.getText().toString(), "");
            }
        }
        
        // The detail screen opens in both branches.
        Intent i = new Intent();
        i.setClass(activity.mContext, SpeakFormatDetailActivity.class);
        i.putExtra("FORMAT_TYPE", activity.formatType);
        // formatType is both the extra and the request code; Android returns a result only for a
        // request code of zero or more.
        activity.startActivityForResult(i, activity.formatType);
    }

}
