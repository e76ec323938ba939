/*
 * Counts upload progress: each what-0 message adds one to progressDialog, and reaching
 * contactCount closes it.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class AdvanceProgressHandler extends Handler {

    final SettingsAdvanceActivity activity;

    AdvanceProgressHandler(SettingsAdvanceActivity settingsadvanceactivity)
    {
    	activity = settingsadvanceactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0: 
        	activity.progressDialog.incrementProgressBy(1);
            // With contactCount 3 the third tick closes it; at -1, set on dismiss, any tick closes
            // it and skips onUploadFinished.
            if(activity.progressDialog.getProgress() >= activity.contactCount)
            {
            	activity.progressDialog.dismiss();
                if(activity.contactCount > 0)
                	activity.onUploadFinished();
            }
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
