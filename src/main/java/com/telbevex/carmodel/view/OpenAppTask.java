/*
 * Turns a recognized open or close app command into actions. The request is checked for text and
 * matched against the camera first. Otherwise AppManager.findAppCode resolves it into either a
 * list of candidate apps or a single app code. A list becomes an AppListItem of MapItem entries
 * shown after the sys_app_choose prompt. A single code schedules LaunchAppTask or CloseAppTask on
 * the activity's handler after 1.5 s. Any exception adds the sys_flight_error notice and is
 * reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class OpenAppTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	OpenAppTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			JSONObject request = new JSONObject(json);
			String asrText = "";
			if (!request.isNull("asr_txt"))
				asrText = request.getString("asr_txt");
			// Without recognized text the request is dropped silently, with no echo and no notice.
			if (!FileUtils.isNonEmptyString(asrText))
				return;
			String type = "";
			if (!request.isNull("type"))
				type = request.getString("type");
			String appName = "";
			if (!request.isNull("app_name"))
				appName = request.getString("app_name");
			String appNamePinyin = "";
			if (!request.isNull("app_name_pinyin"))
				appNamePinyin = request.getString("app_name_pinyin");
			// A camera match skips everything below: it sends a command built with the value 3 and
			// the app name to phonefuncCommand, and adds no echo item.
			boolean isCameraLaunch = AppManager.getInstance().matchesCamera(appName, appNamePinyin);
			if (isCameraLaunch) {
				JSONObject command = CommonUtil2.buildCommandJson(activity.mContext, 3, appName);
				activity.phonefuncCommand(command.toString());
				return;
			}
			// The echo is added before the pinyin checks, so it stays in the chat even when the
			// app is not found.
			BaseItem backItem = new OpenAppItem(this);
			backItem.id = asrText;
			backItem.tag = "back";
			activity.addChatItem(backItem);
			if (!FileUtils.isNonEmptyString(appNamePinyin)) {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_app_nousual));
				return;
			}

			// findAppCode returns a JSON string; an empty result means no match and gives the
			// sys_app_nousual notice.
			String appNamePinyinMatchResult = AppManager.getInstance().findAppCode(appNamePinyin);
			Log.d("VoiceSearchActivity", "openApp -- getMatchResult="
					+ appNamePinyinMatchResult);
			if (!FileUtils.isNonEmptyString(appNamePinyinMatchResult)) {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_app_nousual));
				return;
			}

			JSONObject matchResult = new JSONObject(appNamePinyinMatchResult);
			// more_app_code is checked before app_code, so a result with both keys is treated as a
			// list. A result with neither key ends here, with only the echo shown.
			if (!matchResult.isNull("more_app_code")) {
				JSONArray moreAppCode = matchResult.getJSONArray("more_app_code");
				if (moreAppCode == null) {
					activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
					return;
				} else {
					int moreAppCodeLength = moreAppCode.length();
					if (moreAppCodeLength <= 0) {
						activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
						return;
					} 

					String[] appCodeArray = new String[moreAppCodeLength];
					BaseItem appListItem = new AppListItem(this);
					appListItem.tag = "open_app";
					appListItem.startTime = activity.getString(R.string.sys_query_result);
					appListItem.children = new ArrayList<MapItem>();
					// Each entry must carry app_code, or getString throws into the catch block.
					// Apps for which getAppInfo returns null are skipped, so three codes with one
					// unknown app give two children.
					for (int i = 0; i < moreAppCodeLength; ++i) {
						appCodeArray[i] = moreAppCode.getJSONObject(i).getString("app_code");
						MapItem mapItem = CommonUtil2.getAppInfo(appCodeArray[i]);
						if (mapItem != null)
							appListItem.children.add(mapItem);
					}
					String appListDialog = activity.getString(R.string.sys_app_choose);
					// asrText was already checked at the start, so this only fails when the
					// sys_app_choose string is empty.
					if (!FileUtils.isNonEmptyString(asrText) || 
						!FileUtils.isNonEmptyString(appListDialog)) {
						activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
						return;
					}
					
					// The prompt is added before the list item, so the list follows it in the
					// chat.
					activity.addChatItemVoiceNotify("local", appListDialog);
					activity.addChatItemNotify(appListItem);
					return;
				} 
			} else if (!matchResult.isNull("app_code")) {
				String appCode = matchResult.getString("app_code");
				// An empty app_code gives the sys_flight_error notice and schedules nothing.
				if (!FileUtils.isNonEmptyString(appCode)) {
					activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
					return;
				}

				String[] appCodeList = new String[1];
				appCodeList[0] = appCode;
				String connectorString = activity.getString(R.string.common_query);
				// The default notice is the common_query string followed by the words the user
				// said.
				String dialogString = connectorString + asrText;
				// type "open" sets openFlag: LaunchAppTask then calls launchApp; any other type
				// (close) makes CloseAppTask call killProcess.
				boolean openFlag = "open".equals(type);
				boolean xunfeiVoice = false;
				// This app's own code with "open" gives a goodbye message and nothing is posted.
				// This app's own code without "open" calls exit() first, then still posts the
				// close.
				if ((!AppConstants.SELF_APP_CODE.equals(appCodeList[0])) || (!openFlag)) {
					if ((AppConstants.SELF_APP_CODE.equals(appCodeList[0])) && (!openFlag)) {
						activity.exit();
					}					
				} else {
					dialogString = activity.getString(R.string.sys_goodbye_xunfei);
					xunfeiVoice = true;
				}
				
				final String appCode2 = appCodeList[0];
				// LaunchAppTask runs only when openFlag is true and the code is not this app's. It
				// opens the app.
				if (!(xunfeiVoice || (!openFlag))){
					Runnable runnable1 = new LaunchAppTask(this, appCode2);
					// The 1.5 s delay lets the notice added below go in first; the launch or close
					// runs later on the handler.
					activity.mHandler.postDelayed(runnable1, 1500L);
				}
				// CloseAppTask runs whenever openFlag is false. It kills the app's process.
				if (!openFlag) {
					Runnable runnable2 = new CloseAppTask(this, appCode2);
					activity.mHandler.postDelayed(runnable2, 1500L);
				}
				
				// asrText is non-empty here, so the notice is skipped only when dialogString is
				// empty.
				if (FileUtils.isNonEmptyString(asrText) && 
						FileUtils.isNonEmptyString(dialogString)) {
					activity.addChatItemVoiceNotify("local", dialogString);
				}
			}
		} catch (Exception e) {
			// Any failure, including malformed JSON or a malformed match result, adds the
			// sys_flight_error notice before the report.
			activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
			AnalyticsFactory.create().report(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
