/*
 * Shows the stored notice history in a refreshable list and keeps it tied to the notice content
 * provider. onCreate clears the saved command types through CommonUtil2, loads the history, hands
 * it to a NotifyListAdapter and wires the title bar's back and clear buttons. Helper listener,
 * callback, handler and observer classes each receive this activity, so they share its fields. A
 * ContentObserver is registered on NoticeColumns.contentUri in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.database.NoticeColumns;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.adapter.NotifyListAdapter;

import java.util.List;

public class NotifyListActivity extends Activity {

	RefreshListView listView;
	private UrlImageLoader dataLoader;

	private TextView emptyView;

	NotifyListAdapter adapter;
	List notifyList = null;

	private ImageView placeholderImage;

	private ImageView backButton;
	private MMImageButton actionButton;
	private FinishClickListener clickListener;
	private TextView titleText;

	private final int defaultMode = 1;
	private boolean loading = false;
	private boolean autoRefresh = true;
	Handler handler = new NotifyListHandler(this);
	private RefreshCallback refreshCallback = new NotifyDeleteCallback(this);
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * The Handler is built on the thread that creates the activity, so the observer's change
	 * callbacks are delivered on that thread rather than on a binder thread.
	 */
	private ContentObserver dataObserver = new NotifyDataObserver(this,
			new Handler());


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musiclist);
		// 清空notice的选项
		CommonUtil2.clearCommandTypes(this);
		listView = (RefreshListView) findViewById(android.R.id.list);
		
		listView.setRefreshListener(refreshCallback);
		listView.setOnItemClickListener(itemClickListener);

		emptyView = (TextView) findViewById(R.id.empty);
		adapter = new NotifyListAdapter(NotifyListActivity.this);
		placeholderImage = (ImageView) findViewById(R.id.actionbar_logo);
		// 获取数据
		notifyList = CommonUtil2.loadCommandHistory(this);

		// The data is set before the adapter is attached, so the first layout already shows the
		// loaded rows.
		adapter.setData(notifyList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new NotifyItemClickListener(this));

		// The ListView shows emptyView on its own whenever the adapter reports zero items, so an
		// empty history needs no extra check.
		listView.setEmptyView(emptyView);

		// 标题
		titleText = (TextView) findViewById(R.id.navtitletext);
		titleText.setText(getString(R.string.notify_title));

		backButton = (ImageView) findViewById(R.id.navback);
		actionButton = (MMImageButton) findViewById(R.id.navimagebtn);
		
		placeholderImage.setVisibility(View.GONE);
		actionButton.setText(R.string.clear_label);

		backButton.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		clickListener = new FinishClickListener(this);
		backButton.setOnClickListener(clickListener);
		listView.hideFooter();
		actionButton.setOnClickListener(new NotifyClearClickListener(this));
		// Passing true also reports changes on any URI below contentUri, not only on contentUri
		// itself.
		getContentResolver().registerContentObserver(NoticeColumns.contentUri,
				true, dataObserver);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the resolver from keeping a reference to the observer, and
		// through it this activity, after destruction.
		getContentResolver().unregisterContentObserver(dataObserver);

		// Detaching the adapter drops the list's reference to the data.
		if (listView != null)
			listView.setAdapter(null);
		adapter = null;

		if (dataLoader != null) {
			dataLoader.releaseAll();
			dataLoader = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void startActivity(Intent mintent) {
		super.startActivity(mintent);
	}

}
