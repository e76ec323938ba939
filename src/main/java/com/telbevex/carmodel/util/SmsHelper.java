package com.telbevex.carmodel.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.Pair;

import com.telbevex.carmodel.model.ContactListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends text messages through the phone's SmsManager.
 */
public final class SmsHelper {

	private static final String TAG = "SmsHelper";

	private static SmsHelper instance = null;

	private SmsHelper() {
	}

	public static synchronized SmsHelper getInstance() {
		if (instance == null) {
			instance = new SmsHelper();
		}
		return instance;
	}

	/**
	 * Sends the text to the number, split into parts when it is longer than one message (70
	 * characters). With record set the message is also written to the sent box, so the phone's
	 * messaging app lists it.
	 */
	public static void sendSms(Context context, String message, String number, boolean record) {
		SmsManager manager = SmsManager.getDefault();
		if (message.length() <= 70) {
			manager.sendTextMessage(number, null, message, null, null);
		} else {
			ArrayList<String> parts = manager.divideMessage(message);
			manager.sendMultipartTextMessage(number, null, parts, null, null);
		}
		if (record) {
			try {
				ContentValues values = new ContentValues();
				values.put("address", number);
				values.put("body", message);
				values.put("date", System.currentTimeMillis());
				values.put("read", 1);
				context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
			} catch (Exception e) {
				// Only the default messaging app may write the sent box.
				Log.d(TAG, "sent message not recorded: " + e);
			}
		}
	}

	/**
	 * Sends the text to the number of every (name, number) pair; true when each one was handed to
	 * the SmsManager.
	 */
	public boolean sendSmsToAll(Context context, String message, List recipients) {
		if (recipients == null || recipients.isEmpty() || message == null || message.length() == 0) {
			return false;
		}
		boolean sent = true;
		for (Object item : recipients) {
			String number = (String) ((Pair) item).second;
			try {
				sendSms(context, message, number, true);
			} catch (Exception e) {
				Log.d(TAG, "message to " + number + " not sent: " + e);
				sent = false;
			}
		}
		return sent;
	}

	/** The (name, number) pairs as the text of a contact card, one "name: number" a line. */
	public String formatRecipients(ContactListHolder holder, Context context) {
		StringBuilder sb = new StringBuilder();
		for (Object item : holder.getItems()) {
			Pair pair = (Pair) item;
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(pair.first).append(": ").append(pair.second);
		}
		return sb.toString();
	}
}
