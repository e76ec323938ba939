/*
 * Reacts to SMS changes by reading the newest inbox row. It goes on only if that row's id is newer
 * than the id stored on VoiceApplication, or if a resend is requested through arg1, and then it
 * stores the new id. For a sender that is not blacklisted it resolves the contact name. When
 * speech recognition is on, or what is 103, it stops current speech and reads the message aloud.
 * When volume feedback is on, or what is 103, it closes the current activity and opens
 * SmsDialogActivity with the message. Errors are logged and the cursor is closed in finally.
 */
package com.telbevex.carmodel.event;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.telbevex.carmodel.view.SmsDialogActivity;
import com.britezo.VoiceApplication;

public final class SmsHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		
      Log.d(AppConstants.logTag, "SmsHandler handleMessage......");
      
      // A non-zero arg1 forces processing, bypassing both the newer-id check and the two feature
      // switches.
      int resend = msg != null ? msg.arg1 : 0;
      boolean triggeredByResend = msg.what == 103 ? true
				: false;
		Cursor cur = null;
		try {

			cur = VoiceApplication
					.getInstance()
					.getContentResolver()
					.query(Uri.parse("content://sms/inbox"),
									null,
									null,
									null,
									"_id desc");
			if (cur != null) {
				// only the newest message is looked at
				if (cur.moveToNext()) {
					String bodyPart = null, adrPart = null;
					long timePart = 0;
					bodyPart = cur.getString(cur.getColumnIndex("body"));
					adrPart = cur.getString(cur.getColumnIndex("address"));
					timePart = cur.getLong(cur.getColumnIndex("date"));
					
					int index = cur.getColumnIndex("_id");
					long currentSmsId=cur.getLong(index);
					long sms_id=VoiceApplication.getInstance().getSmsID();
					Log.d(AppConstants.logTag, "SmsHandler handleMessage......"+" sms_id is"+currentSmsId);
					// Without a resend, a stored id of 57 with a newest id of 57 returns here,
					// while a newest id of 58 continues and 58 is then stored.
					if(resend == 0)
					{
						if(currentSmsId<=sms_id)
							return;
					}
					// The id is stored before the feature checks, so the same message is not
					// handled again even when both switches are off.
					VoiceApplication.getInstance().setSmsID(currentSmsId);
					if (resend != 0 || CommonUtil2.isSpeechRecognitionOn()
							|| CommonUtil2.isVolumeFeedbackOn()) {

						if (bodyPart != null && adrPart != null) {
							String callNum;
							String callName;
							String msgId;//唯一标识号处理之用
							String oriAdd = adrPart;
							
							if (BlackListChecker.isBlacklisted(oriAdd,VoiceApplication.getInstance())) {
								Log.d("SmsHandler", "This is BlackList.");
								return;
							}
							
							
							// startPos stays 0, so substring(startPos) passes the whole body.
							int startPos = 0;
							ContactManager2 contactManager = ContactManager2
									.getInstance();
							oriAdd = oriAdd.replace("+86", "");
							Log.d(AppConstants.logTag, "The oriAdd is " + oriAdd);

							String[] nameAndNumber = ContactManager2
									.getContactByPhone(oriAdd);
							//格式[0]:callname,[1]:callNum
							
								callName = nameAndNumber[0];
								Log.d(AppConstants.logTag, "The callName is " + callName);
								callNum = nameAndNumber[1];
								
								//没在通讯录中找到
								if (!(FileUtils.isNonEmptyString(callName))) {								
									callNum = oriAdd;
									callName = "<CONTEXT ID = 'number_digit'>" + callNum+ "</CONTEXT>";
									msgId = oriAdd;//处理唯一标识问题之用
								} else {
									msgId = callName;//处理唯一标识问题之用
								
								}							
							
								// The what value 103 speaks regardless of the speech switch. The
								// blacklist is checked again here on the number with +86 removed,
								// whereas the earlier check used the raw address.
								if (triggeredByResend
										|| CommonUtil2.isSpeechRecognitionOn()) {
									
									
									if (BlackListChecker.isBlacklisted(oriAdd,VoiceApplication.getInstance())) {
										Log.d("SmsHandler", "   is BlackList.");
										return;
									}
								
								   //停止当前播报
                                    TtsPlayer.stopCurrent();
									Bundle bundle = new Bundle();
									bundle.putString("msgId", msgId);
									bundle.putString("callNum", callNum);
									bundle.putString("callName", callName);
									bundle.putBoolean("resms", triggeredByResend);
									bundle.putString("msg",
											bodyPart.substring(startPos));
									bundle.putString("mode", TtsConstants.smsMode);								
									TtsPlayer tts = new TtsPlayer(VoiceApplication.getInstance());
									tts.play(bundle);
									tts.speak();
								}
								// Like the speech branch, this keys on what == 103 rather than
								// arg1, so a resend via arg1 alone still depends on the feature
								// switch.
								if (triggeredByResend
										|| CommonUtil2.isVolumeFeedbackOn()) {
									VoiceApplication.getInstance()
											.closeCurrentActivity();
									Bundle bundle = new Bundle();
									Intent intent = new Intent(
											VoiceApplication.getInstance(),
											SmsDialogActivity.class);
									// NEW_TASK is required because the activity is started from
									// the application context, not from an activity.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									bundle.putLong("date",
											timePart);
									bundle.putString(
											"callNum",
											callNum);
									// the contact name, or the plain number when none was found
									bundle.putString(
											"callName",
											msgId);
									bundle.putString("msg_content",
											bodyPart.substring(startPos));
									intent.putExtra("bundle_key",
											bundle);
									VoiceApplication.getInstance()
											.startActivity(intent);
								}

						}

					}
				}
			}

		} catch (Exception e) {
			AnalyticsFactory.Wrapper().
			logError(VoiceApplication.getInstance(), "SmsHandler", CommonUtil2.stackTraceToString(e));
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
		// An early return inside the try skips this call, although finally still closes the
		// cursor.
		super.handleMessage(msg);
	}

}
