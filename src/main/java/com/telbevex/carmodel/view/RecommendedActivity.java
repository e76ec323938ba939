/*
 * Shows one category of recommended apps read from an XML feed, caching the entries as
 * content-provider rows tagged with that category. onCreate reads the feed URL from the launching
 * intent, derives the category and title from it, builds the list and adapter, and shows a loading
 * dialog before loadData starts a worker thread. The worker's syncItems fetches the feed, compares
 * it with the cached rows, rewrites the cache when they differ, and posts the chosen list and a
 * result code to the handler. refreshEmptyState then toggles between the list and the empty view
 * and closes the dialog.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.database.ApkColumns;
import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.adapter.AppListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RecommendedActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	/** 应用列表 */
	RefreshListView listView;
	/** 空数据时显示的提示信息 */
	TextView emptyView;
	/** 适配器 */
	AppListAdapter adapter = null;
	/** 环境 */
	Context context;

	/** 关闭按钮点击响应 */
	private BackClickListener backClickListener;

	private ImageView[] indicators;
	private int currentPage;
	private int pageSize = 10;
	private int pageLimit = 10;

	private String title = "";

	private LoadingDialog loadingDialog;
	private ApkReceiverInRec apkReceiver;
	Handler handler = new RecommendedHandler(this);
	private RefreshCallback refreshListener = new RecommendedRefreshCallback(this);
	boolean loaded = false;

	private static final int[] pageKeys = null;

	private static final String[] defaultSources = { "nduoa" };
	private static final String[] defaultApkUrls = { "http://www.nduoa.com/apk/download/658749?from=ndoo" };
	private static final String[] defaultNames = { "N多市场" };
	/**
	 * Set to 0 or 1 from the feed URL in onCreate, and stays 0 for any other URL; it is the "type"
	 * filter for every query, delete and insert on ApkColumns.contentUri.
	 */
	int category;
	private String url = null;
	/** 应用列表 */
	List items;

	/**
	 * 按标题查找已加载的应用
	 * 
	 * @param title
	 *            应用标题
	 * @return 找到的应用，没有时返回 null
	 */
	AppItem findItemByTitle(String title) {
		// Returns the first match in list order; items stays null until syncItems' posted update
		// runs, so calls before the first load return null.
		if (items != null && !items.isEmpty()) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				AppItem item = (AppItem) iter.next();
				if (item.title.equals(title)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Builds one AppItem per item element; child tags are only read while an item is open, and an
	 * item joins the list only on its closing tag.
	 */
	private static List parseXml(InputStream in) {
		List items = new ArrayList();
		if (in != null) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				int eventType = parser.getEventType();

				AppItem item = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("item".equals(parser.getName())) {
							item = new AppItem();
						}
						// Tags outside an item element leave item null and are skipped.
						if (item != null) {
							Log.e("RecommendedActivity",
									"name:" + parser.getName());
							// nextText reads the element's text and leaves the parser on that
							// child's end tag, so the END_TAG case only sees tags read without
							// nextText, such as item.
							if ("icon".equals(parser.getName())) {
								item.iconUrl = parser.nextText();
							} else if ("title".equals(parser.getName())) {
								item.title = parser.nextText();
							} else if ("name".equals(parser.getName())) {
								item.name = parser.nextText();
							} else if ("info".equals(parser.getName())) {
								item.info = parser.nextText();
							} else if ("apk".equals(parser.getName())) {
								item.downloadUrl = parser.nextText();
							} else if ("version".equals(parser.getName())) {
								item.version = parser.nextText();
							} else if ("size".equals(parser.getName())) {
								item.size = parser.nextText();
							} else if ("image1".equals(parser.getName())) {
								item.image1Url = parser.nextText();
							} else if ("image2".equals(parser.getName())) {
								item.image2Url = parser.nextText();
							} else if ("origin".equals(parser.getName())) {
								item.origin = parser.nextText();
							} else if ("description".equals(parser.getName())) {
								item.description = parser.nextText();
							} else if ("package_name".equals(parser.getName())) {
								item.packageName = parser.nextText();
							}
						}
						break;
					case XmlPullParser.END_TAG:
						// An item cut off by malformed input is never added, because its closing
						// tag is not reached.
						if ("item".equals(parser.getName())) {
							items.add(item);
							item = null;
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * 同步网络与数据库中的应用信息，并通知界面更新
	 * 
	 * @param updateListUI
	 *            是否需要更新界面
	 */
	void syncItems(boolean updateListUI) {
		// fetchItems always returns a list, empty on failure, so a dead network and an empty feed
		// reach the same branches below.
		List remoteItems = fetchItems();
		List localItems = loadItemsFromDb();
		int what;
		if (remoteItems != null && !remoteItems.isEmpty()) {
			if (localItems != null && !localItems.isEmpty()) {
				boolean changed = true;
				// Lists of different sizes count as changed; with equal sizes, each remote item
				// must be found in the local list by AppItem's equals.
				if (remoteItems.size() == localItems.size()) {
					changed = false;
					Iterator iter = remoteItems.iterator();
					while (iter.hasNext()) {
						if (!localItems.contains(iter.next())) {
							changed = true;
							break;
						}
					}
				}
				// Example: three remote items where one differs from the three cached ones deletes
				// every row of this category, inserts the three, and sends 0.
				if (changed) {
					// 网络数据有变化时，替换数据库中的同类应用
					context.getContentResolver().delete(ApkColumns.contentUri,
							"type=" + category, null);
					saveItems(remoteItems);
					what = 0;
				} else if (updateListUI) {
					what = 0;
				} else {
					what = 1;
				}
			} else {
				// No cached rows for this category, so the remote items are inserted without a
				// delete.
				saveItems(remoteItems);
				what = 0;
			}
			localItems = remoteItems;
		} else if (localItems != null && !localItems.isEmpty()) {
			what = 0;
		} else if (remoteItems.isEmpty()) {
			what = 3;
			localItems = remoteItems;
		} else {
			what = 2;
			localItems = remoteItems;
		}
		final List shownItems = localItems;
		final int message = what;
		// The adapter's list is changed on the UI thread, where onDestroy also drops the adapter.
		handler.post(() -> {
			// Once onDestroy has cleared the adapter, the posted update does nothing and no
			// message is sent.
			if (adapter != null) {
				if (shownItems != null) {
					adapter.getItems().clear();
					adapter.getItems().addAll(shownItems);
					items = shownItems;
				}
				// Sent only after the adapter's list has been replaced, so the handler sees the
				// new contents.
				handler.sendEmptyMessage(message);
			}
		});
	}

	/**
	 * Runs the scan on a new ChildViewScanThread, handing it this activity and the given updater.
	 */
	void scanChildViews(ViewStateUpdater updater) {
		new ChildViewScanThread(this, updater).start();
	}

	/**
	 * 将应用信息保存在数据库中
	 * 
	 * @param list
	 */
	private void saveItems(List list) {
		// 将应用信息保存在数据库中
		try {
			// package_name is not written, so items read back by loadItemsFromDb have no
			// packageName.
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				AppItem item = (AppItem) iter.next();
				ContentValues values = new ContentValues();
				values.put("icon_url", item.iconUrl);
				values.put("title", item.title);
				values.put("name", item.name);

				values.put("info", item.info);
				values.put("apk_url", item.downloadUrl);
				// Tags each row with the current category so loadItemsFromDb and the delete in
				// syncItems select only this screen's rows.
				values.put("type", category);

				values.put("version", item.version);
				values.put("size", item.size);
				values.put("image1_url", item.image1Url);
				values.put("image2_url", item.image2Url);

				values.put("origin", item.origin);
				values.put("description",
						item.description);
				context.getContentResolver().insert(
						ApkColumns.contentUri, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载数据
	 * 
	 * @param updateListUI
	 *            是否需要更新界面
	 */
	void loadData(boolean updateListUI) {
		// updateListUI reaches syncItems, where it turns an unchanged result from 1 into 0.
		new RecommendedLoadThread(this, updateListUI).start();
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Cleared after dismissing, so the later calls from refreshEmptyState and onDestroy do
			// nothing.
			loadingDialog = null;
		}
	}

	/**
	 * 从数据库加载应用信息
	 * 
	 * @return 应用信息列表
	 */
	final List loadItemsFromDb() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			// Ordered by _id ascending, so rows come back in insertion order, which is the feed's
			// order.
			cursor = context.getContentResolver().query(
					ApkColumns.contentUri, null,
					"type=" + category, null,
					"_id asc");
			while (cursor.moveToNext()) {
				AppItem item = new AppItem();
				item.id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				item.iconUrl = cursor.getString(cursor
						.getColumnIndex("icon_url"));
				item.title = cursor.getString(cursor
						.getColumnIndex("title"));
				item.name = cursor.getString(cursor
						.getColumnIndex("name"));
				item.info = cursor.getString(cursor
						.getColumnIndex("info"));
				item.downloadUrl = cursor.getString(cursor
						.getColumnIndex("apk_url"));
				item.type = cursor.getInt(cursor
						.getColumnIndex("type"));
				item.version = cursor.getString(cursor
						.getColumnIndex("version"));
				item.size = cursor.getString(cursor
						.getColumnIndex("size"));
				item.image1Url = cursor.getString(cursor
						.getColumnIndex("image1_url"));
				item.image2Url = cursor.getString(cursor
						.getColumnIndex("image2_url"));
				item.origin = cursor.getString(cursor
						.getColumnIndex("origin"));
				item.description = cursor.getString(cursor
						.getColumnIndex("description"));

				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 从网络加载应用信息
	 * 
	 * @return 应用信息列表
	 */
	final List fetchItems() {
		List list = new ArrayList();
		// Without a URL extra no request is made and the result is an empty list.
		if (FileUtils.isNonEmptyString(url)) {
			InputStream in = null;
			try {
				URL url1 = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) url1
						.openConnection();
				conn.setDoInput(true);
				// Connect and read each wait at most 5000 ms, so a stalled server ends in an empty
				// list on the worker thread.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);

				in = conn.getInputStream();
				if (in != null) {
					list = parseXml(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}

	/**
	 * Shows the list when the adapter has rows and the empty view otherwise; the loading dialog is
	 * closed in both cases.
	 */
	public final void refreshEmptyState() {
		if (adapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		dismissLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("RecommendedActivity", "==onCreate==");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_layout_recommended);
		context = this;

		IntentFilter intentFilter = new IntentFilter();
		// Download progress actions and package install or remove broadcasts all go to the same
		// receiver.
		intentFilter.addAction("android.intent.action.apk_down_error");
		intentFilter.addAction("android.intent.action.apk_down_success");
		intentFilter.addAction("android.intent.action.apk_downing");

		IntentFilter pkgChange = new IntentFilter();
		pkgChange.addAction(Intent.ACTION_PACKAGE_ADDED);
		pkgChange.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package add and remove broadcasts carry a package: data URI, so without this scheme the
		// filter would not match them.
		pkgChange.addDataScheme("package");

		apkReceiver = new ApkReceiverInRec(this);
		registerReceiver(apkReceiver, intentFilter);
		registerReceiver(apkReceiver, pkgChange);

		items = null;

		// The feed URL also selects the category and header text below; any URL other than the two
		// known feeds keeps category 0 and an empty title.
		url = getIntent().getStringExtra("apk_url");
		if ((AppConstants.SERVER + "/soft/items.xml").equals(url)) {
			title = getText(R.string.app_header_itmes).toString();
			category = 0;
		} else if ((AppConstants.SERVER + "/soft/games.xml").equals(url)) {
			title = getText(R.string.app_header_games).toString();
			category = 1;
		}

		listView = (RefreshListView) findViewById(android.R.id.list);
		listView.setRefreshListener(refreshListener);

		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText(R.string.no_app_tips);

		adapter = new AppListAdapter(context);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);

		listView.hideHeader();
		listView.hideFooter();

		emptyView.setVisibility(View.GONE);

		// Not cancelable, so it stays up until refreshEmptyState or onDestroy dismisses it.
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getResources().getString(
				R.string.soft_loading));
		loadingDialog.show();

		Log.i("RecommendedActivity", "mRecommendedAdapter oncreate:" + adapter);
		// Started after the adapter exists, so syncItems' posted update finds a non-null adapter.
		loadData(true);

		// 设置窗口标题，例如应用、游戏等
		((TextView) findViewById(R.id.hdl_title)).setText(title);

		ImageView back = (ImageView) findViewById(R.id.hdl_return);
		back.setVisibility(View.VISIBLE);

		backClickListener = new BackClickListener(this);
		back.setOnClickListener(backClickListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (listView != null) {
			listView.setAdapter(null);
		}
		dismissLoading();
		if (apkReceiver != null) {
			// One unregister removes the receiver from both filters it was registered with.
			unregisterReceiver(apkReceiver);
		}
		// Makes pending posts from syncItems skip their update.
		adapter = null;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int page) {
		if (page < 0 || page > pageKeys.length - 1) {
			return;
		}

		// Enables the new page's indicator and disables the previous one; reselecting the current
		// page changes nothing.
		if (currentPage != page) {
			indicators[page].setEnabled(true);
			indicators[currentPage].setEnabled(false);
			currentPage = page;
		}
	}

	protected void onRestart() {
		super.onStart();
		// Rescans the list's child views with a RecommendedImageUpdater only when items have
		// already been loaded.
		if (items != null && !items.isEmpty()) {
			scanChildViews(new RecommendedImageUpdater(this));
		}
	}
}
