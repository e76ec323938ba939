/*
 * Announces an incoming call by voice. A message carries the caller's number, and it is dropped if
 * the number is empty, auto launch is off, the number is blacklisted or it equals "PRIVATE
 * NUMBER". Otherwise the number is looked up among contacts and a call-mode TTS bundle is played
 * through TtsPlayer. Exceptions from the lookup or playback are logged through the analytics
 * wrapper and do not leave the handler.
 */
package com.telbevex.carmodel.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BlackListChecker;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

/**
 * 
 * 电话呼叫Handler，即呼入电话
 */
public final class CallHoldHandler extends Handler {
	public CallHoldHandler() {
		super();
	}

	public CallHoldHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.d(AppConstants.logTag, "CallHoldHandler handleMessage......");

		// The caller number travels in msg.obj, so a message without it is ignored.
		if (msg.obj == null)
			return;
		String oriAdd = msg.obj.toString();

		Log.d(AppConstants.logTag, "oriAdd is " + oriAdd);
		if (!(FileUtils.isNonEmptyString(oriAdd)))
			return;
		
		VoiceApplication conf = VoiceApplication.getInstance();
		// Nothing is announced unless auto launch is switched on, even for numbers that are not
		// blacklisted.
		if (!CommonUtil2.isAutoLaunchOn()) {
              return;
        }

		if (BlackListChecker.isBlacklisted(oriAdd,conf)) {
			Log.d("CallHoldHandler", "This is BlackList.");
		} else {
			try {

				if ("PRIVATE NUMBER".equals(oriAdd)) {
					Log.d("CallHoldHandler", "This phoneNumber is PRIVATE_NUMBER."); 
				} else {
					
					ContactManager2 contactManager2 = ContactManager2.getInstance();
					// Removing +86 lets, for example, "+8613800000000" match a contact stored as
					// "13800000000"; String.replace removes every occurrence, not just a leading
					// one.
					oriAdd=oriAdd.replace("+86", "");
					String[] nameAndNumber = ContactManager2.getContactByPhone(oriAdd);
					
					Log.d("CallHoldHandler","This call number and call name is" + nameAndNumber.toString());
					String msgId = nameAndNumber[0];
					String callName;
					String callNum;
					// With no contact name, the number itself becomes msgId, and callName wraps it
					// in a number_digit context so it is read digit by digit.
					if (msgId == null || msgId.equals("")) {// 未在通讯录中能找到，采用数字播报的方式
						msgId = oriAdd;
						callNum = oriAdd;
						callName = "<CONTEXT ID = 'number_digit'>" + callNum
								+ "</CONTEXT>";
					} else {
						callName = nameAndNumber[0];
						callNum = oriAdd;
					}
					Bundle bundle = new Bundle();
					bundle.putString("msgId", msgId);
					bundle.putString("callName", callName);
					bundle.putString("callNum", callNum);
					bundle.putString("msg", "");
					bundle.putString("mode", TtsConstants.callMode);
					TtsPlayer tts = new TtsPlayer(conf);
					tts.play(bundle);
				}
			} catch (Exception e) {
				AnalyticsFactory.Wrapper().
				logError(VoiceApplication.getInstance(), "CallHoldHandler", CommonUtil2.stackTraceToString(e));
			}
		}

	}
}
