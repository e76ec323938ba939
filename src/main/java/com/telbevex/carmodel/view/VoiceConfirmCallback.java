/*
 * Handles the confirm and cancel buttons of VoiceSearchActivity's prompts and picks the action by
 * type: 1 SMS, 2 route navigation (cancel only), 3 phone call, 4 Weibo post, 5 contact action, 8
 * education content. The SMS, route, Weibo and education branches act only while the matching
 * activity flag is set. Any other type value does nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.tts.IFlyTtsSpeaker;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

public final class VoiceConfirmCallback implements ConfirmCallback {

	final VoiceSearchActivity activity;
	/**
	 * The type is public and not final, so callers may change it after construction; both switches
	 * read it on each call.
	 */
	public int type;

	public VoiceConfirmCallback(VoiceSearchActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onConfirm() {
		Log.d("VoiceSearchActivity", "type:" + type);
		switch (type) {
		case 1:
			if (activity.isSendSms) {

				// An empty or whitespace-only message is refused with a toast, and the method
				// stops with SMS mode and the layout left as they are.
				if (activity.sendSmsLayout.getContent().trim().length() == 0) {
					Toast.makeText(activity,
							R.string.send_sms_empty, Toast.LENGTH_SHORT).show();
					break;
				}
				activity.sendSms(activity.getCallName, activity.getCallNum);
				activity.isSendSms = false;
				activity.setChatListViewVisibility();
				if(activity.voiceSearchScrollview!=null) {activity.voiceSearchScrollview.setVisibility(View.GONE);}
				VoiceApplication.getInstance().resetAsr();

			}
			break;
		case 3:
			if (FileUtils.isNonEmptyString(activity.getCallNum)) {
				// Removing the pending callRunnable stops it from running after the user confirms;
				// the last chat row is then deleted and the field cleared before dialing.
				if (activity.mHandler != null)
					activity.mHandler.removeCallbacks(activity.callRunnable);
				if (activity.lastChatItem != null) {
					activity.deleteChatItemNotify(activity.lastChatItem);
					activity.lastChatItem = null;
				}
				activity.callPhone(activity.getCallNum, activity.getCallName);
			}
			break;
		case 4:
			if (activity.isSendWeibo) {
				activity.sendWeibo();
			}
			break;
		case 5:
			activity.contact_action_Ok();
			break;
		case 8:
			if(activity.isEducation)
				activity.sendEdcuationContent();
			break;
		}
	}

	@Override
	public final void onCancel() {
		switch (type) {
		case 1:
			if (activity.isSendSms) {
				activity.stopSpeakAndMediaAndDontPauseMusic();
				activity.cancelSendSms();
				activity.setChatListViewVisibility();
				if(activity.voiceSearchScrollview!=null) {activity.voiceSearchScrollview.setVisibility(View.GONE);}
				activity.isSendSms = false;
				VoiceApplication.getInstance().resetAsr();
			}
			break;
		case 2:
			// The route flag is cleared first; the chat list is restored only if a routeNavigation
			// view exists.
			if (activity.isRouteNavigation) {
				activity.isRouteNavigation = false;
				activity.stopSpeakAndMediaAndDontPauseMusic();
				IFlyTtsSpeaker.stopIfNotAnnouncing();
				if (activity.routeNavigation != null) {
					activity.setChatListViewVisibility();
					if(activity.voiceSearchScrollview!=null) {activity.voiceSearchScrollview.setVisibility(View.GONE);}
				}
			}
			break;
		case 3:
			// Call cancel has no flag check: speech and TTS stop, the pending callRunnable is
			// dropped, and calcelCall runs.
			activity.stopSpeakAndMediaAndDontPauseMusic();
			IFlyTtsSpeaker.stopIfNotAnnouncing();
			if (activity.mHandler != null)
				activity.mHandler.removeCallbacks(activity.callRunnable);
			activity.calcelCall();
			break;
		case 4:
			if (activity.isSendWeibo) {
				activity.cancelSendWeibo();
				activity.isSendWeibo = false;
				VoiceApplication.getInstance().resetAsr();
			}
			break;
		case 5:
			activity.contact_action_cancel();
			break;
		case 8:
		    if(activity.isEducation)
		    	activity.cancelSendEdcuationContent();
		    break;
		}
	}
}
