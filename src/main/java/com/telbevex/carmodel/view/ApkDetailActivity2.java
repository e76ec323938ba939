/*
 * Variant of the details screen that fetches its data from the server instead of using the
 * intent's item. onCreate shows a loading dialog and posts ApkDetailDelayedTask. The inherited
 * onStart still calls bindViews and updateViews, and this updateViews starts an XML load whose
 * result goes to XmlParseCallback. showApk fills the views from a given AppItem and closes the
 * dialog, and hideLoading cancels the pending network error message on the handler.
 */
package com.telbevex.carmodel.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.dialog.LoadingDialogManager;
import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.net.ItemLoader;

public class ApkDetailActivity2 extends ApkDetailActivity {
	private ItemLoader itemLoader;
	String apkName = "";
	ProgressDialog progressDialog;
	/**
	 * Set by hideLoading once the details have arrived.
	 */
	boolean loaded;

	void showApk(AppItem apk) {
		// The loading dialog is closed before the views are filled.
		LoadingDialogManager.getInstance().dismissDialog();
		titleView.setText(apk.description);
		subtitleView.setText(apk.tag);
		tagView.setText(apk.category);
		categoryView.setText(apk.zipCode);
		streetView.setText(apk.street);
		imageLoader.displayImage(apk.subtitle, iconView);
		imageLoader.displayImage(apk.city, firstImageView);
		imageLoader.displayImage(apk.district, secondImageView);
		((TextView) findViewById(R.id.title_text)).setText(apk.description);
		AppManager.updateStatusAsync(actionView, apk, false, progressBar);
	}

	@Override
	public final void bindViews() {
		mainLayout = (FrameLayout) findViewById(R.id.apkDetailLayout);
		imageLayout = (FrameLayout) findViewById(R.id.apkImageFlipperLayout);
		iconView = (ImageView) findViewById(R.id.ivApkIcon);
		titleView = (TextView) findViewById(R.id.tvApkTitle);
		subtitleView = (TextView) findViewById(R.id.tvApkSubtitle);
		tagView = (TextView) findViewById(R.id.tvApkTag);
		categoryView = (TextView) findViewById(R.id.tvApkCategory);
		firstImageView = (ImageView) findViewById(R.id.ivApkImage1);
		secondImageView = (ImageView) findViewById(R.id.ivApkImage2);
		closeButton = (ImageButton) findViewById(R.id.btnApkDescriptionClose);
		streetView = (TextView) findViewById(R.id.tvApkStreet);
		actionView = (TextView) findViewById(R.id.tvApkZipcode);
		imageFlipper = (ViewFlipper) findViewById(R.id.apkImageFlipper);
		progressBar = (ProgressBar) findViewById(R.id.pbApkDownload);
		progressBar.setMax(100);

		findViewById(R.id.title_text);

		ImageView imageView = (ImageView) findViewById(R.id.title_icon);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new FinishClickListener(this));

		actionView.setOnClickListener(clickListener);
		firstImageView.setOnClickListener(clickListener);
		secondImageView.setOnClickListener(clickListener);
	}

	@Override
	public final void updateViews() {
		// A new loader is created on every call, so each start of the activity downloads the full
		// item list again.
		itemLoader = new ItemLoader();
		// The whole list is fetched, and XmlParseCallback is given this activity to work with.
		itemLoader.load(AppConstants.SERVER + "/soft/items_all.xml", new XmlParseCallback(this));
	}

	Handler handler = new NetworkErrorHandler(this);

	/** The details arrived: they count as loaded and the pending network error message (1) is dropped. */
	final void hideLoading() {
		loaded = true;
		handler.removeMessages(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The manager's dialog is created for this activity before any message is shown.
		LoadingDialogManager.getInstance().getDialog(this);

		LoadingDialog.showWithMessage(this, "正在加载数据...");
		progressDialog = new ApkDetailProgressDialog(this, this);
		// getStringExtra returns null when the extra is absent, replacing the empty default.
		apkName = this.getIntent().getStringExtra("apk_name");
		// Posted, so it runs on a later turn of the main thread's message loop, after onCreate has
		// returned.
		handler.post(new ApkDetailDelayedTask(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
