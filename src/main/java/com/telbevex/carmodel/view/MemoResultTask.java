/*
 * Parses a memo reply from the server. It either warns that a one-off memo time has already
 * passed, or stores the memo through MemoManager and posts chat rows for it. asr_txt, memo_content
 * and memo_time must each be non-empty; if one is missing, the task logs it and returns without
 * showing anything. Any exception, including malformed JSON, goes to analytics instead of
 * propagating.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.MemoManager;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class MemoResultTask implements Runnable {

	private final String	resultJson;
	final VoiceSearchActivity	activity;

	MemoResultTask(VoiceSearchActivity	activity,String pResultJson)
	{
		this.activity = activity;
		this.resultJson = pResultJson;
	}
	
	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(resultJson);
			String asrTxt = "";
			// isNull is true both for an absent key and for a JSON null, so either case keeps the
			// empty default.
			if(!json.isNull("asr_txt"))asrTxt = json.getString("asr_txt");
			if (!FileUtils.isNonEmptyString(asrTxt)) {
				Log.d("VoiceSearchActivity", "This asr_txt is null.");
				return;
			}
			String memoContent = "";
			if(!json.isNull("memo_content"))memoContent = json.getString("memo_content");
			if (!FileUtils.isNonEmptyString(memoContent)) {
				Log.d("VoiceSearchActivity", "This memo_content is null.");
				return;
			}
			String memoTime = "";
			if(!json.isNull("memo_time"))memoTime = json.getString("memo_time");
			if (!FileUtils.isNonEmptyString(memoTime)) {
				Log.d("VoiceSearchActivity", "This memo_time is null.");
				return;
			}
			String memoPeriodType = "";
			if(!json.isNull("memo_period_type"))memoPeriodType = json.getString("memo_period_type");
			String memoPeriodValue = "";
			if(!json.isNull("memo_period_value"))memoPeriodValue = json.getString("memo_period_value");

			// Only a non-recurring memo (empty period type) whose time is past is rejected;
			// recurring memos are saved even when the time has passed.
			if(!FileUtils.isNonEmptyString(memoPeriodType)&&DateUtils.isDatePast(memoTime))
			{
				final String result =activity.getString(2131493455);
				activity.addChatItemVoiceNotify("local", result);
			}
			else{
				//创建备忘录
				MemoItem memo = MemoManager.getInstance().addMemo(memoTime, asrTxt, memoContent, memoPeriodType, memoPeriodValue);
				if (memo != null) {
					String midResult = "";
					// A recurring memo puts the item's tag into the reply text; a one-off memo
					// puts its imageUrl field there instead.
					if(FileUtils.isNonEmptyString(memoPeriodType))
					{
						midResult = memo.tag;
					}else
						midResult = memo.imageUrl;
					final String result =activity.getString(R.string.talk_memo_result)+midResult;
						activity.addChatItem("back", asrTxt);
						activity.addChatItemVoiceNotify("local", result);
						BaseItem chatItem = new MemoChatItem(this);
				// chatItem is typed BaseItem, so this sets the base class's owner field to the
				// memo, not the MemoResultTask field that MemoChatItem declares.
				chatItem.tag = "memo";
				chatItem.owner = memo;
				activity.addChatItemNotify(chatItem);
				}
			}
			
			
			
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		}

	}
}
