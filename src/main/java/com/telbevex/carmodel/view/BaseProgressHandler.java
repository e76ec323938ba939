/*
 * Counts upload progress for SettingsBaseActivity: each what-0 message adds one to progressDialog,
 * and reaching contactCount closes it.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class BaseProgressHandler extends Handler {

    final SettingsBaseActivity activity;

    BaseProgressHandler(SettingsBaseActivity settingsbaseactivity)
    {
    	activity = settingsbaseactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0: 
        	activity.progressDialog.incrementProgressBy(1);
            // With contactCount 2 the second tick closes it; at -1, set on dismiss, any tick
            // closes it and skips onUploadFinished.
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
