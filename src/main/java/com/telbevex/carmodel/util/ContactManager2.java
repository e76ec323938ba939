package com.telbevex.carmodel.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Pair;

import com.britezo.VoiceApplication;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.CodeName;
import com.telbevex.carmodel.model.ContactItem;
import com.telbevex.carmodel.model.ContactListHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts as the voice commands see them. The contacts provider is read into a list
 * of (contact id, name, number, phone type) rows; searches answer in the JSON the command
 * handlers parse: {"call_name","call_num"} for one number, {"more_call":[...]} for several.
 * Contact ids are the provider's contact ids, which the recognizer results carry as "num<id>".
 */
public final class ContactManager2 {

	private static final String TAG = "ContactMgr";

	private static ContactManager2 instance = null;

	/** Cloud recognizer that receives the contact names as a lexicon. */
	SpeechRecognizer recognizer;
	int lexiconResult;
	LexiconListener lexiconListener = new LexiconUploadListener(this);

	/** Rows of {contact id, name, number, phone type}, in provider order. */
	private final List<String[]> rows = new ArrayList<String[]>();
	/** The phone book saved for handlers that do not search the provider directly. */
	private String phoneBookJson = "";
	private boolean failed = false;

	private ContactManager2() {
	}

	public static synchronized ContactManager2 getInstance() {
		if (instance == null) {
			instance = new ContactManager2();
		}
		return instance;
	}

	/**
	 * Reads the contacts provider again. Mode 1 also uploads the names to the cloud recognizer as
	 * its "contact" lexicon. The names are saved as the offline grammar's contact rule.
	 */
	public void refreshContacts(int mode) {
		Context context = VoiceApplication.getInstance();
		List<String[]> loaded = queryRows(context);
		synchronized (rows) {
			rows.clear();
			rows.addAll(loaded);
		}
		CommonUtil2.saveContactNames(getContactNames());
		if (mode == 1 && !loaded.isEmpty()) {
			try {
				if (recognizer == null) {
					recognizer = SpeechRecognizer.createRecognizer(context, null);
				}
				CommonUtil2.loadContactNames(context, new ContactUploadListener(this));
			} catch (Exception e) {
				Log.d(TAG, "lexicon upload not started: " + e);
			}
		}
	}

	/** Saves the contacts as the local phone book, which searchCachedContacts and getPhoneNames use. */
	public void loadLocalPhoneBook() {
		refreshContacts(0);
		phoneBookJson = getAllContacts();
	}

	private List<String[]> queryRows(Context context) {
		List<String[]> list = new ArrayList<String[]>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.TYPE },
					null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(2);
				String name = cursor.getString(1);
				if (number == null || number.trim().length() == 0) {
					continue;
				}
				list.add(new String[] { String.valueOf(cursor.getLong(0)), name == null ? "" : name,
						number.replace(" ", "").replace("-", ""), String.valueOf(cursor.getInt(3)) });
			}
			failed = false;
		} catch (Exception e) {
			// No permission or no provider: the list stays empty and the failure is kept.
			failed = true;
			Log.d(TAG, "contacts not readable: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private List<String[]> snapshot() {
		synchronized (rows) {
			if (rows.isEmpty()) {
				rows.addAll(queryRows(VoiceApplication.getInstance()));
			}
			return new ArrayList<String[]>(rows);
		}
	}

	/** Rows grouped by contact id, keeping provider order. */
	private static Map<String, List<String[]>> byContact(List<String[]> list) {
		Map<String, List<String[]>> map = new LinkedHashMap<String, List<String[]>>();
		for (String[] row : list) {
			List<String[]> numbers = map.get(row[0]);
			if (numbers == null) {
				numbers = new ArrayList<String[]>();
				map.put(row[0], numbers);
			}
			numbers.add(row);
		}
		return map;
	}

	public int getContactCount() {
		return byContact(snapshot()).size();
	}

	/** Names of all contacts, one a line. */
	public String getContactNames() {
		StringBuilder sb = new StringBuilder();
		for (List<String[]> numbers : byContact(snapshot()).values()) {
			sb.append(numbers.get(0)[1]).append("\n");
		}
		return sb.toString().trim();
	}

	/** Names in the local phone book, one a line. */
	public String getPhoneNames() {
		StringBuilder sb = new StringBuilder();
		try {
			if (phoneBookJson.length() > 0) {
				JSONArray contacts = new JSONObject(phoneBookJson).getJSONArray("contacts");
				for (int i = 0; i < contacts.length(); i++) {
					sb.append(contacts.getJSONObject(i).getString("user_name")).append("\n");
				}
			}
		} catch (JSONException e) {
			Log.d(TAG, e.toString());
		}
		return sb.toString().trim();
	}

	/**
	 * All contacts as {"contacts":[{"user_name","phone_nos":[{"phone_no","phone_type"}]}]}, or ""
	 * when there are none.
	 */
	public String getAllContacts() {
		List<String[]> list = snapshot();
		if (list.isEmpty()) {
			return "";
		}
		return toContactsJson(list);
	}

	/** The contacts JSON of getAllContacts; type 1 reads the provider again first. */
	public String buildContactsJson(int type) {
		if (type == 1) {
			refreshContacts(0);
		}
		return toContactsJson(snapshot());
	}

	private static String toContactsJson(List<String[]> list) {
		JSONObject json = new JSONObject();
		try {
			JSONArray contacts = new JSONArray();
			for (List<String[]> numbers : byContact(list).values()) {
				JSONObject contact = new JSONObject();
				contact.put("user_name", numbers.get(0)[1]);
				JSONArray phones = new JSONArray();
				for (String[] row : numbers) {
					JSONObject phone = new JSONObject();
					phone.put(AppConstants.phoneNoKey, row[2]);
					phone.put("phone_type", row[3]);
					phones.put(phone);
				}
				contact.put("phone_nos", phones);
				contacts.put(contact);
			}
			json.put("contacts", contacts);
		} catch (JSONException e) {
			Log.d(TAG, e.toString());
		}
		return json.toString();
	}

	/** Fills the list with one CodeName per number: code is the name, name the number. */
	public void loadAllContacts(Context context, List list) {
		for (String[] row : queryRows(context)) {
			CodeName item = new CodeName();
			item.code = row[1];
			item.name = row[2];
			list.add(item);
		}
	}

	/**
	 * The contact with this id and its numbers as (number, phone type) pairs. A type of -1, or a
	 * type the contact has no number of, gives all its numbers.
	 */
	public ContactItem getContactByIdAndType(String id, int type) {
		ContactItem item = new ContactItem();
		ArrayList<Pair<String, String>> all = new ArrayList<Pair<String, String>>();
		ArrayList<Pair<String, String>> typed = new ArrayList<Pair<String, String>>();
		for (String[] row : snapshot()) {
			if (row[0].equals(id)) {
				item.setName(row[1]);
				Pair<String, String> phone = new Pair<String, String>(row[2], row[3]);
				all.add(phone);
				if (String.valueOf(type).equals(row[3])) {
					typed.add(phone);
				}
			}
		}
		item.setPhones(type != -1 && !typed.isEmpty() ? typed : all);
		return item;
	}

	/** {name, number} of the contact that has this number; the name is "" when none has it. */
	public static String[] getContactByPhone(String phone) {
		String[] result = new String[] { "", phone };
		if (phone == null || phone.length() == 0) {
			return result;
		}
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
			cursor = VoiceApplication.getInstance().getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				result[0] = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.d(TAG, "phone lookup failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Contacts whose name matches: the name's pinyin equals the word's (a pinyin or a name that
	 * sounds alike), or the name equals the text; when nothing is equal, names containing either.
	 * The match type selects a phone type (-1 any). Answers {"call_name","call_num"} for a single
	 * number, {"more_call":[...]} for several (always when all is true), "" for none.
	 */
	public String searchContactByPinyin(String word, String name, boolean lowerCase, int matchType, boolean all) {
		word = NameNormalizer.normalize(word, lowerCase);
		List<String[]> exact = new ArrayList<String[]>();
		List<String[]> partial = new ArrayList<String[]>();
		for (String[] row : snapshot()) {
			if (matchType != -1 && !String.valueOf(matchType).equals(row[3])) {
				continue;
			}
			String norm = NameNormalizer.normalize(row[1], lowerCase);
			if (norm.length() == 0) {
				continue;
			}
			if (norm.equals(word) || row[1].equals(name)) {
				exact.add(row);
			} else if ((word != null && word.length() > 0 && (norm.contains(word) || word.contains(norm)))
					|| (name != null && name.length() > 0 && row[1].contains(name))) {
				partial.add(row);
			}
		}
		List<String[]> found = exact.isEmpty() ? partial : exact;
		if (found.isEmpty()) {
			return "";
		}
		try {
			JSONObject json = new JSONObject();
			if (found.size() == 1 && !all) {
				json.put("call_name", found.get(0)[1]);
				json.put("call_num", found.get(0)[2]);
			} else {
				JSONArray more = new JSONArray();
				for (String[] row : found) {
					JSONObject one = new JSONObject();
					one.put("call_name", row[1]);
					one.put("call_num", row[2]);
					one.put("phone_type", row[3]);
					more.put(one);
				}
				json.put("more_call", more);
			}
			return json.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public String searchByWordCombinations(String word, int matchType, boolean lowerCase, String name) {
		return searchContactByPinyin(word, name, lowerCase, matchType, false);
	}

	/** Searches the local phone book by name, with the same answer as searchByWordCombinations. */
	public String searchCachedContacts(String name) throws JSONException {
		if (phoneBookJson.length() == 0 || name == null) {
			return "";
		}
		JSONArray contacts = new JSONObject(phoneBookJson).getJSONArray("contacts");
		JSONArray more = new JSONArray();
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject contact = contacts.getJSONObject(i);
			String userName = contact.getString("user_name");
			if (userName.length() == 0 || !(userName.contains(name) || name.contains(userName))) {
				continue;
			}
			JSONArray phones = contact.getJSONArray("phone_nos");
			for (int j = 0; j < phones.length(); j++) {
				JSONObject one = new JSONObject();
				one.put("call_name", userName);
				one.put("call_num", phones.getJSONObject(j).getString(AppConstants.phoneNoKey));
				one.put("phone_type", phones.getJSONObject(j).optString("phone_type"));
				more.put(one);
			}
		}
		if (more.length() == 0) {
			return "";
		}
		JSONObject json = new JSONObject();
		if (more.length() == 1) {
			json.put("call_name", more.getJSONObject(0).getString("call_name"));
			json.put("call_num", more.getJSONObject(0).getString("call_num"));
		} else {
			json.put("more_call", more);
		}
		return json.toString();
	}

	/** The entries of a search answer as {name, number} pairs, or null when it names nobody. */
	public ContactListHolder parseCallList(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		ContactListHolder holder = new ContactListHolder();
		try {
			JSONObject object = new JSONObject(json);
			if (object.isNull("more_call")) {
				holder.getItems().add(new Pair<String, String>(object.optString("call_name"), object.optString("call_num")));
			} else {
				JSONArray more = object.getJSONArray("more_call");
				for (int i = 0; i < more.length(); i++) {
					JSONObject one = more.getJSONObject(i);
					holder.getItems().add(new Pair<String, String>(one.optString("call_name"), one.optString("call_num")));
				}
			}
		} catch (JSONException e) {
			return null;
		}
		return holder.getItems().isEmpty() ? null : holder;
	}

	/** Adds a contact with one mobile number to the phone's contacts. */
	public boolean addContact(Context context, String name, String number) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		try {
			ContentResolver resolver = context.getContentResolver();
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			synchronized (rows) {
				rows.clear();
			}
			return true;
		} catch (Exception e) {
			Log.d(TAG, "add contact failed: " + e);
			return false;
		}
	}

	public boolean isFailed() {
		return failed;
	}

	public void clearFailed() {
		failed = false;
	}

	/** Forgets the loaded contacts; the next use reads the provider again. */
	public void release() {
		synchronized (rows) {
			rows.clear();
		}
		phoneBookJson = "";
	}

	private static SharedPreferences prefs() {
		return VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}

	/** When the user last spoke to the app, in milliseconds; 0 before the first time. */
	public long getLastUseTime() {
		return prefs().getLong("last_use_time", 0L);
	}

	public void saveLastUseTime() {
		prefs().edit().putLong("last_use_time", new Date().getTime()).commit();
	}
}
