/*
 * Advances the contact upload progress dialog by one for each what=0 message. When progress
 * reaches contactsCount, it dismisses the dialog, and it shows the uploaded prompt only when the
 * count is positive.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler2 extends Handler {
	
	final MoreViewActivity activity;
	
	ProgressHandler2(MoreViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	
    	switch (msg.what) {
    	case 0:
    		activity.progressDialog.incrementProgressBy(1);
    		// For example, with a count of 3 the third message reaches 3, then dismisses and
    		// prompts. With a count of -1 after a dismissal, the first message closes the dialog
    		// without any prompt.
    		if (activity.progressDialog.getProgress() >= activity.contactsCount) {
    			activity.progressDialog.dismiss();
    			if (activity.contactsCount > 0) {
    				MoreViewActivity.showUploadedPrompt(activity);
    			}
    		}
    		break;
    	}
    	
    	super.handleMessage(msg);
    }
}
