/*
 * Shows the blacklist in a ListView that falls back to an empty view. Each onResume shows a
 * loading dialog, opens the BlackNumberDatabase and starts a LoadBlackListThread, and onPause
 * closes the database again. ListUpdateHandler, BlackListAdapter2 and BlackListClickListener are
 * each constructed with this activity, whose fields are package-visible.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.BlackNumberDatabase;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.PagedList;

public class BlackListActivity extends Activity {

	BlackListAdapter2 adapter;

	PagedList blackList = new PagedList();
	ListView listView = null;
	private TextView clearButton = null;
	TextView emptyView = null;
	Object lock = new Object();
	BlackNumberDatabase dbHelper;

	Handler handler = new ListUpdateHandler(this);

	private LoadingDialog progressDialog;
	private Resources resources;
	private FinishClickListener clickListener;

	/**
	 * The reference is nulled after dismissing, so a second call does nothing.
	 */
	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Reads resources, which onCreate sets; each call creates a new dialog and overwrites the
	 * reference.
	 */
	public final void showProgress(int messageId) {
		progressDialog = LoadingDialog.create(this);
		progressDialog.setMessage(resources.getString(messageId));
		progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blacklist_activity);

		listView = (ListView)findViewById(android.R.id.list);
		clearButton = (TextView)findViewById(R.id.clear_blacklist_btn);

		emptyView = (TextView)findViewById(R.id.blacklist_empty);

		adapter = new BlackListAdapter2(this, this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);

		clearButton.setOnClickListener(new BlackListClickListener(this));


		resources = getResources();

		ImageView backButton = (ImageView)findViewById(R.id.right_btn);
		MMImageButton blacklistButton = (MMImageButton)findViewById(R.id.main_right_btn);
		TextView titleView = (TextView)findViewById(R.id.tips);

		blacklistButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.setting_my_blacklist);

		clickListener = new FinishClickListener(this);
		backButton.setOnClickListener(clickListener);

		dbHelper = new BlackNumberDatabase(this);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The dialog is up before the database opens and the load thread starts.
		showProgress(R.string.dialog_addlinkgroup_loading_progressdialog_msg);
		if (dbHelper != null) {
			// The database is reopened on every resume to balance the close in onPause.
			dbHelper.open();
		}

		(new LoadBlackListThread(this, true)).start();
		super.onResume();
	}
}
