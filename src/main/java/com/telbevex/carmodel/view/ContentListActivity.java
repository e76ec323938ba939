/*
 * Fills a shared list of CodeName entries from one phone source: the call log, the contacts or the
 * SMS inbox, with a person in one field and a detail line in the other. onCreate sets up the title
 * bar, picks the subtitle from the poi extra, scales the dial images to the screen density and
 * starts a ContentTaskThread for that type. The load button shows a progress dialog, opens the
 * black-number database and runs loadRunnable on a new thread. The dialog closes on request or
 * when the activity pauses. The static loaders read activity.resources, so onCreate must have set
 * it first.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.database.BlackNumberDatabase;
import com.telbevex.carmodel.model.CodeName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ContentListActivity extends Activity implements View.OnClickListener {

	private ImageView divider;
	TextView titleView;
	ContentListAdapter listAdapter;
	Resources resources;

	private TextView subtitleView;
	private MMImageButton backButton;
	ListView listView;

	Drawable normalDrawable;
	Drawable pressedDrawable;
	private MMImageButton loadButton;
	private LoadingDialog progressDialog;

	boolean firstLoad = true;

	Handler handler = new ContactListHandler(this);
	private FinishClickListener backListener;
	Runnable loadRunnable = new DialSelectedRunnable(this);

	/**
	 * Shared result list; the loaders only append and never clear it, so running two loaders gives
	 * one combined list.
	 */
	ArrayList items = new ArrayList();
	BlackNumberDatabase dataLoader = null;

	// Adds every call log entry as "name(number)" with "type date"
	static void loadCallLogList(ContentListActivity activity) {
		// "HH" gives a 24-hour clock, so 01:00 and 13:00 print differently.
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Newest calls come first. If the query returns null, count stays 0 and the loop below
		// does nothing.
		Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { "number", "name", "type", "date" }, null, null, "date DESC");
		StringBuilder builder = new StringBuilder();
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
		}
		for (int i = 0; i < count && cursor != null; i++) {
			// The builder is reused for each row and must be emptied, or each detail line would
			// also carry the text of earlier rows.
			builder.delete(0, builder.length());
			cursor.moveToPosition(i);
			String number = cursor.getString(0);
			String name = cursor.getString(1);
			int type = cursor.getInt(2);
			// The date column holds epoch milliseconds as text; a non-numeric value makes
			// parseLong throw and stops the load.
			String time = sfd.format(new Date(Long.parseLong(cursor.getString(3))));
			CodeName item = new CodeName();
			// A known caller gives "Ann(555)" and an unknown one gives just "555".
			if (name != null) {
				item.code = name + "(" + number + ")";
			} else {
				item.code = number;
			}
			String typeText;
			switch (type) {
			case CallLog.Calls.INCOMING_TYPE:
				typeText = activity.resources.getString(R.string.call_type_incoming);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				typeText = activity.resources.getString(R.string.call_type_outgoing);
				break;
			case CallLog.Calls.MISSED_TYPE:
				typeText = activity.resources.getString(R.string.call_type_missed);
				break;
			// Other call types get no label, so their detail line is only the timestamp.
			default:
				typeText = null;
				break;
			}
			if (typeText != null) {
				builder.append(typeText).append(" ");
			}
			if (time != null) {
				builder.append(time);
			}
			// For an outgoing call the detail is the outgoing label, a space, then the time.
			item.name = builder.toString();
			activity.items.add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// Adds every phone number of every contact
	static void loadContactList(ContentListActivity activity) {
		ContentResolver cr = activity.getContentResolver();
		// Outer query over all contacts, followed by one phone query per contact.
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String[] projection = { "display_name", "data1" };
			String contactId = cursor.getString(cursor.getColumnIndex("_id"));
			// Selects only phone rows whose contact_id matches, so a contact with three numbers
			// adds three entries.
			Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
					"contact_id=" + contactId, null, null);
			while (phoneCursor.moveToNext()) {
				String displayName = phoneCursor.getString(0);
				String number = phoneCursor.getString(1);
				CodeName item = new CodeName();
				// Here code holds the person and name holds the bare number, while the call log
				// loader puts a type and time line in name.
				item.code = displayName;
				item.name = number;
				activity.items.add(item);
			}
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public final void showProgress() {
		// Each call creates a new dialog; dismissProgress clears the reference so a second dismiss
		// does nothing.
		progressDialog = LoadingDialog.create(this);
		progressDialog.setMessage(resources.getString(R.string.tip_data_loading));
		progressDialog.show();
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	int poiType;

	public final void loadSmsList() {
		String name = "display_name";
		String date = "date";
		String[] proj_sms = new String[] { "_id", "address", "person",
				"body", "date" };
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ContentResolver cr = getContentResolver();
		// Only the inbox is read, newest first; the Date object below is reused for every row.
		Cursor cur = cr.query(Uri.parse("content://sms/inbox"), proj_sms, null,
				null, date + " desc");
		String sender = null;
		String body = null;
		String cellnumber = null;
		Date d = new Date();
		if (cur != null) {
			if (cur.moveToFirst()) { // must check the result to prevent
										// exception
				int index_PhoneNum = cur.getColumnIndex(proj_sms[1]);
				int index_Msg = cur.getColumnIndex(proj_sms[3]);
				int index_Date = cur.getColumnIndex(proj_sms[4]);
				do {
					sender = cur.getString(index_PhoneNum);
					String displayName = null;
					// The contact lookup needs an exact number match, so a number stored in
					// another format finds nothing and the entry shows just the sender.
					Cursor localCursor = getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.NUMBER
									+ " = ?", new String[] { sender },
							null);
					if (localCursor != null && localCursor.moveToFirst()) {
						displayName = localCursor.getString(localCursor
								.getColumnIndex("display_name"));
					} else {
						displayName = "";
					}
					if (localCursor != null) {
						localCursor.close();
					}
					if (cur != null) {
						String rawBody = cur.getString(index_Msg);
						if (rawBody != null) {
							// Removes newlines so each message body stays on one detail line.
							body = rawBody.replaceAll("\\n", "");
						}
					}
					d.setTime(Long.parseLong(cur.getString(index_Date)));
					cellnumber = sfd.format(d); // use sfd to format the long
												// tmpdate to a date string
					CodeName g = new CodeName();
					if (displayName != null && displayName.length() != 0) {
						g.code = displayName + "(" + sender + ")";
					} else {
						g.code = sender;
					}
					// With body "hi", the detail reads "hi " followed by the time.
					g.name = (body != null ? body + " " : "") + cellnumber;
					items.add(g);
				} while (cur != null && cur.moveToNext());
			}
			if (cur != null) {
				cur.close();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_load_btn:
			showProgress();
			// The database is opened here on the UI thread, before the background thread starts.
			if (dataLoader != null) {
				dataLoader.open();
			}
			new Thread(loadRunnable).start();
			break;

		case R.id.hovering_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_content_list);
		titleView = (TextView) this.findViewById(R.id.titlebar_reg_title);
		titleView.setText(R.string.poi_black_library_name);
		dataLoader = new BlackNumberDatabase(this);
		resources = getResources();
		poiType = getIntent().getIntExtra("poi", 0);
		backButton = (MMImageButton) this.findViewById(R.id.titlebar_back_btn);
		loadButton = (MMImageButton) findViewById(R.id.titlebar_load_btn);
		divider = (ImageView) findViewById(R.id.hovering_divider);

		backButton.setVisibility(View.VISIBLE);
		loadButton.setVisibility(View.VISIBLE);
		divider.setVisibility(View.GONE);

		subtitleView = (TextView) this.findViewById(R.id.titlebar_subtitle);
		backButton.setText(R.string.button_cancel);
		loadButton.setText(R.string.button_load);
		loadButton.setOnClickListener(this);
		backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);
		String[] poiTypes = resources.getStringArray(R.array.content_poi_types);
		// Only types 0 to 2 set a subtitle; any other value leaves the subtitle from the layout.
		switch (poiType) {
		case 0:
			subtitleView.setText(poiTypes[0]);
			break;
		case 1:
			subtitleView.setText(poiTypes[1]);
			break;
		case 2:
			subtitleView.setText(poiTypes[2]);
			break;
		default:
			break;
		}
		listView = (ListView) findViewById(R.id.elv_content_list);
		titleView.setOnClickListener(new SelectAllClickListener(this));
		Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlebar_dial_default);
		Bitmap pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.titlebar_dial_pressed);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		Matrix matrix = new Matrix();
		// Scales by the screen density, so a 40-pixel image at density 2.0 becomes 80 pixels.
		matrix.postScale(density, density);
		Bitmap resizedBitmap = Bitmap.createBitmap(normalBitmap, 0, 0, normalBitmap.getWidth(), normalBitmap.getHeight(), matrix, true);
		Bitmap resizedBitmap2 = Bitmap.createBitmap(pressedBitmap, 0, 0, pressedBitmap.getWidth(), pressedBitmap.getHeight(), matrix, true);
		normalDrawable = new BitmapDrawable(resizedBitmap);
		pressedDrawable = new BitmapDrawable(resizedBitmap2);
		// Loading starts as soon as the screen is built, with the same poi type that chose the
		// subtitle.
		new ContentTaskThread(this, poiType).start();
		handler.sendEmptyMessage(4);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving the paused window.
		dismissProgress();
	}
}
