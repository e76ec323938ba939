package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.ContactManager2;

/**
 * Settings page that fetches the spoken names of the contacts: a check against the service
 * (ConnectionCheckThread), then one audio fetch per contact with a progress dialog. It also holds
 * the plain rows (a title with a value or a check box) that the settings pages are built from.
 */
public class SettingsBaseActivity extends Activity implements View.OnClickListener {
	SharedPreferences prefs;
	/** Contacts still to fetch; -1 once the progress dialog was dismissed, which stops the thread. */
	int contactCount = -1;
	String contactsJson;
	int defaultMessageId;
	int messageId;
	ProgressDialog loadingDialog;
	ProgressDialog progressDialog;
	Handler progressHandler;
	Handler uiHandler;
	Runnable errorRunnable;
	Runnable updateTask;
	Runnable playTask;
	LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		uiHandler = new Handler();
		progressHandler = new BaseProgressHandler(this);
		errorRunnable = new BaseUpdateRunnable(this);
		updateTask = errorRunnable;
		playTask = new BaseRefreshRunnable(this);
		buildPage();
	}

	/** The page: a scrolling column of rows. Subclasses add their rows after calling this. */
	void buildPage() {
		ScrollView scroll = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		setContentView(scroll);
		addValueRow("同步联系人语音", "").setOnClickListener(this);
	}

	/** A row with a title (text1) and a value (text2); see findRowViews. */
	final LinearLayout addValueRow(String title, String value) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(24, 24, 24, 24);
		TextView titleView = new TextView(this);
		titleView.setId(android.R.id.text1);
		titleView.setText(title);
		row.addView(titleView);
		TextView valueView = new TextView(this);
		valueView.setId(android.R.id.text2);
		valueView.setText(value);
		row.addView(valueView);
		content.addView(row);
		return row;
	}

	/** A row with a title and a check box showing the int preference key (1 is on). */
	final CheckBox addCheckRow(String title, String key) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(24, 24, 24, 24);
		TextView titleView = new TextView(this);
		titleView.setId(android.R.id.text1);
		titleView.setText(title);
		row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		CheckBox box = new CheckBox(this);
		box.setClickable(false);
		box.setChecked(prefs.getInt(key, 0) == 1);
		DetailSettingsActivity.setCheckStyle(box, prefs.getInt(key, 0));
		row.addView(box);
		content.addView(row);
		return box;
	}

	/** The title and value views of a row made by addValueRow, or null for a null row. */
	static View[] findRowViews(View row) {
		return row == null ? null : new View[] { row.findViewById(android.R.id.text1), row.findViewById(android.R.id.text2) };
	}

	/** The only row of this page asks the service first; ConnectionCheckThread goes on from there. */
	@Override
	public void onClick(View v) {
		checkAndUpload();
	}

	final void checkAndUpload() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.common_loading));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		new ConnectionCheckThread(this).start();
	}

	/** Fetches the audio of every contact while a progress dialog counts them. */
	void startContactUpload() {
		contactsJson = ContactManager2.getInstance().buildContactsJson(1);
		contactCount = ContactManager2.getInstance().getContactCount();
		progressDialog = newProgressDialog(new BaseCancelClickListener(this), new BaseDismissListener(this));
		progressDialog.show();
		new BaseContactUploadThread(this).start();
	}

	final ProgressDialog newProgressDialog(android.content.DialogInterface.OnClickListener cancel,
			android.content.DialogInterface.OnDismissListener dismiss) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(R.string.optimize_download_title);
		dialog.setMax(Math.max(contactCount, 0));
		dialog.setButton(getString(R.string.common_cancel), cancel);
		dialog.setOnDismissListener(dismiss);
		return dialog;
	}

	void onUploadFinished() {
		showMessage(R.string.downloadok, new BaseDismissClickListener(this), false);
	}

	/** Shows messageId, or defaultMessageId when no message id was set. */
	void showErrorTip() {
		int id = messageId != 0 ? messageId : defaultMessageId;
		messageId = 0;
		showMessage(id, new BaseDismissClickListener(this), true);
	}

	final void showMessage(int stringId, android.content.DialogInterface.OnClickListener close, boolean error) {
		if (isFinishing() || stringId == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(stringId)
				.setNegativeButton(R.string.common_cancel, close);
		if (error) {
			builder.setTitle(R.string.common_error_title);
		}
		builder.create().show();
	}
}
