package com.telbevex.carmodel.view;

import java.util.Map;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

/**
 * Builds the congratulation card of a logged-in user from the score and the share of beaten users
 * stored in the settings, and posts it to the chat. The caller starts it only for a stored account
 * code; hasName marks a user with a chosen name.
 */
final class NewDayThread extends Thread {
	final VoiceSearchActivity activity;
	private final boolean hasName;

	NewDayThread(VoiceSearchActivity activity, String accountCode, String accountId, boolean hasName) {
		this.activity = activity;
		this.hasName = hasName;
	}

	@Override
	public final void run() {
		BaseItem item = new ActivityChatItemC(this.activity);
		item.tag = "congratulation";
		item.checked = this.hasName;
		item.scale = readNumber(AppConstants.personScoreKey, 70f);
		item.ratio = readNumber(AppConstants.personBeatKey, 10f);
		this.activity.mHandler.post(new DelayedAddChatItemRunnable(this.activity, item));
	}

	/**
	 * The score is written as an int by the activity and as a float by the card, so either is read.
	 */
	private float readNumber(String key, float defaultValue) {
		Map<String, ?> all = this.activity.settings.getAll();
		Object value = all.get(key);
		return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
	}
}
