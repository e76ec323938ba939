/*
 * Routes the recognized text (asr_txt) of a server reply by reply type and by the activity's input
 * mode. Balance, sum and service-type queries send a saved or matching phone number to the NLP
 * service, or else ask the user to confirm one. Other text goes into an active SMS, route, Weibo
 * or education draft. If no draft is active, it appears as a question and answer pair of chat
 * rows. Exceptions go to analytics.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class ServerJsonHandler implements Runnable {

	final VoiceSearchActivity	activity;
	private final String	jsonText;

	ServerJsonHandler(VoiceSearchActivity	activity,String pJsonText)
	{
		this.activity = activity;
		this.jsonText = pJsonText;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(jsonText);
			String asrTxt = "";
			String respTxt = "";
			String district = "";
			String answerId = "";
			String question = "";
			String type = "";
			String phone = "";
			// Each field keeps its default when its key is absent or JSON null.
			boolean needTalk = false;
			if (!json.isNull("asr_txt"))
			{
				asrTxt = json.getString("asr_txt");
			}
			if (!json.isNull("resp_txt"))
			{
				respTxt = json.getString("resp_txt");
			}
			// The question_id value goes into the variable named district and is later copied to
			// the chat items and activity.getQuestionId.
			if(!json.isNull("question_id"))district = json.getString("question_id");
			if (!json.isNull("question"))
			{
				question = json.getString("question");
				// The question is stored on the activity as soon as it is read, even if the reply
				// is later dropped because asr_txt is empty.
				activity.m_strTmpQuestion = question;
			}
			if(!json.isNull("need_talk"))needTalk = json.getBoolean("need_talk");
			if (!json.isNull("answer_id"))
			{
				answerId = json.getString("answer_id");
			}
			if (!json.isNull("type"))
			{
				type = json.getString("type");
			}
			if (!json.isNull(AppConstants.phoneNoKey))
			{
				phone = json.getString(AppConstants.phoneNoKey);
			}
			if (FileUtils.isNonEmptyString(asrTxt)) {
				if (type.equals(AppConstants.queryBalanceKey) || type.equals(AppConstants.querySumKey) || type.equals(AppConstants.queryServiceTypeKey)) {
					// Once the phone is initialized, the saved number is sent and any phone in the
					// reply is ignored.
					if (activity.settings.getBoolean(AppConstants.isInitPhoneKey, false))
					{
						activity.sendTextCommand(CommonUtil2.getSavedPhone(activity), AppConstants.nlpServiceUrl);
					}
					else
					{
						//第一次 弹出号码确认框
						if(phone != null && phone.length() > 0&&CommonUtil2.isSavedPhone(activity, phone))
						{
							activity.sendTextCommand(phone, AppConstants.nlpServiceUrl);
						}
						else
						{
							// Without a matching saved number, the user's text appears as an
							// inactive back row whose refresh resends it, and the
							// number-confirmation layout opens with the reply phone.
							BaseItem chatItem3 = new BackChatItem(this);
							chatItem3.tag = "back";
							chatItem3.id = asrTxt;
							chatItem3.district = district;
							activity.getQuestionId = district;
							chatItem3.note = asrTxt;
							chatItem3.active = false;
							activity.addChatItem(chatItem3);
							activity.showConfirmNubmerLayout(phone,"");
						}
					}
				} else {
					// The mode flags are checked in this order, so if several are set only the
					// first one receives the text.
					if (activity.isSendSms) {
						activity.appendSmsContent(asrTxt);
					} else if (activity.isRouteNavigation) {
						activity.addRouteContent(asrTxt);
					} else if (activity.isSendWeibo) {
						activity.appendSnsContent(asrTxt);
					}else if(activity.isEducation){
						activity.appendEducationContent(asrTxt);
					}else {
						if (FileUtils.isNonEmptyString(respTxt)) {
							BaseItem chatItem = new TalkRespChatItem(this);
							chatItem.tag = "talk_resp";
							chatItem.id = asrTxt;
							chatItem.district = district;
							activity.getQuestionId = district;
							chatItem.note = asrTxt;
							activity.addChatItem(chatItem);
							// The answer row reuses fields for other data: phone holds the
							// question, street the answer id and city the answer; need_talk picks
							// both the tag and the visibility.
							BaseItem chatItem2 = new TalkLocalChatItem(this);
							chatItem2.tag = needTalk?"local":"talk_local";
							chatItem2.id = respTxt;
							chatItem2.phone = asrTxt;
							chatItem2.street = answerId;
							chatItem2.selected = true;
							chatItem2.city = respTxt;
							chatItem2.mode = true;
							chatItem2.visible = needTalk;
								activity.addChatItemVoice(chatItem2);
							
						} else {
							Log.d("VoiceSearchActivity", "This resp_txt is null and empty.");
						}
					}
				}
			} else {
				Log.d("VoiceSearchActivity", "This asr_txt is null and empty.");
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));

		}
	}
}
