package com.telbevex.carmodel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The phone's own data as its system providers serve it: contacts ("com.android.contacts": raw
 * contacts with name and phone data rows, the phones, contacts and phone-lookup views), the call
 * log ("call_log/calls") and the messages ("sms", "sms/inbox", "sms/sent"), over one SQLite
 * database with the providers' column names.
 */
public class PhoneProviders extends ContentProvider {

	private static final String NAME = "vnd.android.cursor.item/name";
	private static final String PHONE = "vnd.android.cursor.item/phone_v2";

	private SQLiteDatabase db;

	/** Registers the providers; call before the app reads any of them. */
	public static PhoneProviders install() {
		PhoneProviders p = Robolectric.setupContentProvider(PhoneProviders.class, "com.android.contacts");
		ShadowContentResolver.registerProviderInternal("call_log", p);
		ShadowContentResolver.registerProviderInternal("sms", p);
		return p;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, account_name text, account_type text)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer, mimetype text, data1 text, data2 text)");
		db.execSQL("create view phones as select p._id, p.raw_contact_id as contact_id, n.data1 as display_name,"
				+ " p.data1, p.data2 from data p join data n on n.raw_contact_id = p.raw_contact_id"
				+ " and n.mimetype = '" + NAME + "' where p.mimetype = '" + PHONE + "'");
		db.execSQL("create view contacts as select raw_contact_id as _id, data1 as display_name,"
				+ " 1 as has_phone_number from data where mimetype = '" + NAME + "'");
		db.execSQL("create table calls (_id integer primary key autoincrement, number text, name text,"
				+ " type integer, date integer, duration integer)");
		db.execSQL("create table sms (_id integer primary key autoincrement, thread_id integer, address text,"
				+ " person integer, date integer, read integer default 0, type integer, body text)");
		return true;
	}

	/** Adds a contact with one mobile number, as the phone's contacts app saves it. */
	public long addContact(String name, String number) {
		ContentValues raw = new ContentValues();
		raw.putNull("account_name");
		long id = db.insert("raw_contacts", null, raw);
		insertData(id, NAME, name, null);
		insertData(id, PHONE, number, "2");
		return id;
	}

	/** Adds a call-log entry (type 1 incoming, 2 outgoing, 3 missed). */
	public void addCall(String number, String name, int type, long date) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("name", name);
		v.put("type", type);
		v.put("date", date);
		v.put("duration", 30);
		db.insert("calls", null, v);
	}

	/** Receives a message into the inbox and tells the observers of content://sms. */
	public Uri receiveSms(String address, String body) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		return getContext().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
	}

	/** The bodies of the sent box, newest first. */
	public String sentBodies() {
		StringBuilder sb = new StringBuilder();
		Cursor c = db.rawQuery("select address, body from sms where type = 2 order by _id desc", null);
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append(':').append(c.getString(1)).append('\n');
		}
		c.close();
		return sb.toString();
	}

	private void insertData(long rawId, String mime, String data1, String data2) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", rawId);
		v.put("mimetype", mime);
		v.put("data1", data1);
		v.put("data2", data2);
		db.insert("data", null, v);
	}

	/** The table or view for a URI, and the message type its path names. */
	private static String[] table(Uri uri) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if ("sms".equals(uri.getAuthority())) {
			return new String[] { "sms", "inbox".equals(first) ? "1" : "sent".equals(first) ? "2" : null };
		}
		if ("call_log".equals(uri.getAuthority())) {
			return new String[] { "calls", null };
		}
		if ("data".equals(first) && uri.getPathSegments().size() > 1) {
			return new String[] { "phones", null };
		}
		return new String[] { first, null };
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
			return db.query("phones", projection, "data1 = ?", new String[] { uri.getLastPathSegment() }, null,
					null, null);
		}
		String[] t = table(uri);
		if (t[1] != null) {
			selection = "type = " + t[1] + (selection == null ? "" : " and (" + selection + ")");
		}
		return db.query(t[0], projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] t = table(uri);
		ContentValues v = new ContentValues(values);
		if (t[1] != null) {
			v.put("type", Integer.valueOf(t[1]));
		}
		if ("sms".equals(t[0]) && !v.containsKey("date")) {
			v.put("date", System.currentTimeMillis());
		}
		long id = db.insert(t[0], null, v);
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri)[0], selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri)[0], values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
