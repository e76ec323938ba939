/*
 * Details screen for one downloadable app: its texts and images, a status view that doubles as the
 * action button, and a full-screen image flipper. onStart reads the AppItem from the apk extra,
 * then bindViews looks up views and attaches listeners, then updateViews fills them and asks
 * AppManager for the status. The status view's tag holds a string resource id naming the state; a
 * click passes it to runAction, and ApkReceiver rewrites text and tag as broadcasts arrive.
 * Tapping an image opens the flipper, which back and gestures then control.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.UrlImageLoader;

public class ApkDetailActivity extends Activity {
	/**
	 * Set in onStart from the intent; bindViews and updateViews read it, so they must run after
	 * that.
	 */
	protected AppItem item = null;
	protected Context context = null;
	protected TitleBarLayout titleBar = null;
	/**
	 * Registered in onCreate under both filters and unregistered in onDestroy.
	 */
	protected ApkReceiver receiver;

	protected UrlImageLoader imageLoader;
	// widgets
	protected FrameLayout mainLayout;
	protected FrameLayout imageLayout;
	protected ImageView iconView;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView tagView;
	protected TextView categoryView;
	protected ImageView firstImageView;
	protected ImageView secondImageView;
	protected ImageButton closeButton;
	protected TextView streetView;
	protected ViewFlipper imageFlipper;
	/**
	 * Status view: its text shows the state and its tag holds that state's string resource id,
	 * which onActionClick reads.
	 */
	protected TextView actionView;
	protected ProgressBar progressBar;

	public void bindViews() {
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
		// Progress broadcasts carry percentages, so the bar spans 0 to 100.
		progressBar.setMax(100);

		// Title
		TextView titleText = (TextView) findViewById(R.id.title_text);
		// Needs item, which is why bindViews runs only after the apk extra has been read.
		titleText.setText(item.description);

		ImageView imageView = (ImageView) findViewById(R.id.title_icon);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new FinishClickListener(this));

		// The status view and both thumbnails share one listener instance.
		actionView.setOnClickListener(clickListener);
		firstImageView.setOnClickListener(clickListener);
		secondImageView.setOnClickListener(clickListener);
	}

	/**
	 * A field initializer, so it runs when the activity object is constructed, before onCreate,
	 * and receives the activity at that point.
	 */
	protected View.OnClickListener clickListener = new ApkDetailClickListener(this);

	protected final void onActionClick(View view) {
		// A view without a tag has no known state yet, so the status is recomputed instead of
		// acting.
		Integer tag = (Integer) view.getTag();
		if (tag == null) {
			updateViews();
			return;
		}
		// item.description becomes the download name, which ApkReceiver later compares with the
		// name extra of download broadcasts.
		runAction(context, item, tag.intValue(), item.description);
	}

	/**
	 * The action of an app's status button, by its state (the details screen's or the lists'):
	 * downloads the package, under the name that the download broadcasts give, installs the
	 * downloaded one, or opens the installed app.
	 */
	public static void runAction(Context context, AppItem item, int state, String name) {
		// Each case group lists the three string ids that mean the same state on the details
		// screen and in the lists; ids outside all groups, such as downloading, do nothing.
		switch (state) {
		case R.string.download: case R.string.btn_install_idle: case R.string.tip_down: {
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("isNeedSendBroadcast", true);
			intent.putExtra("isNeedAnaly", true);
			intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", item.downloadUrl);
			// The local file name is derived from the download URL, the same key the install
			// branch uses to find the cached file.
			intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", AppManager.getFileName(item.downloadUrl));
			intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", name);
			context.startService(intent);
			break;
		}
		case R.string.install: case R.string.btn_install_update: case R.string.tip_install: {
			FileUtils.installApk(context, FileUtils.findCachedFile(AppManager.getFileName(item.downloadUrl)));
			break;
		}
		case R.string.run: case R.string.btn_install_installed: case R.string.tip_open: {
			// The item's package name is resolved through AppManager before the app is launched.
			String packageName = AppManager.findPackageName(item.packageName);
			CommonUtil2.launchApp(context, packageName);
			break;
		}
		}
	}

	protected final void showImages(boolean enable) {
		if (enable) {
			// First Image
			ImageView image1 = new ImageView(this);
			// item.city and item.district hold the two image addresses, as in updateViews.
			imageLoader.displayImage(item.city, image1);
			image1.setScaleType(ImageView.ScaleType.FIT_XY);
			imageFlipper.addView(image1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// Second Image
			ImageView image2 = new ImageView(this);
			imageLoader.displayImage(item.district, image2);
			image2.setScaleType(ImageView.ScaleType.FIT_XY);
			imageFlipper.addView(image2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// Shows the first image without its entry animation.
			imageFlipper.setAnimateFirstView(false);
		} else {
			// Closing drops the images, so the next opening loads them again and onTouchEvent
			// stops passing gestures on.
			imageFlipper.removeAllViews();
		}

		// Exactly one of the two layouts is visible: either the details or the flipper.
		mainLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
		imageLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void updateViews() {
		titleView.setText(item.description);
		subtitleView.setText(item.tag);
		tagView.setText(item.category);
		categoryView.setText(item.zipCode);
		streetView.setText(item.street);
		// subtitle holds the icon address; city and district hold the two preview images.
		imageLoader.displayImage(item.subtitle, iconView);
		imageLoader.displayImage(item.city, firstImageView);
		imageLoader.displayImage(item.district, secondImageView);

		// Status text, tag and progress bar are filled in asynchronously by AppManager.
		AppManager.updateStatusAsync(actionView, item, false, progressBar);
	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen only from the details; while the images are open it closes them
		// first.
		if (this.mainLayout.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
		} else {
			showImages(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apk_detail);
		context = this;
		imageLoader = new UrlImageLoader(context, R.drawable.black);
		titleBar = (TitleBarLayout) findViewById(R.id.titleBar);
		titleBar.setBackButton(this);

		// /////////////////////////////////////////////////////////////
		// 监听应用状态广播
		// /////////////////////////////////////////////////////////////
		IntentFilter downLoadFilter = new IntentFilter();
		// Download broadcasts carry a name extra, and progress broadcasts also carry a percentage;
		// ApkReceiver acts only on those whose name matches this item.
		downLoadFilter.addAction("android.intent.action.apk_down_error");
		downLoadFilter.addAction("android.intent.action.apk_down_success");
		downLoadFilter.addAction("android.intent.action.apk_downing");

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(android.content.Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(android.content.Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter matches them only with this data
		// scheme.
		packageFilter.addDataScheme("package");

		receiver = new ApkReceiver(this);
		registerReceiver(receiver, downLoadFilter);
		// One receiver with two registrations; the single unregisterReceiver call in onDestroy
		// removes both.
		registerReceiver(receiver, packageFilter);
		// /////////////////////////////////////////////////////////////

		gestureDetector = new GestureDetector(this, new ApkDetailGestureListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Get Intent
		Intent intent = getIntent();
		// Re-read on every start, after which the views are looked up and their listeners attached
		// again.
		item = (AppItem) intent.getSerializableExtra("apk");

		// Bind Widget
		bindViews();

		// Update Status
		updateViews();
	}

	protected GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("ApkDetailActivity", "onTouchEvent");
		// 如果当前的ViewFlipper含有子元素，把touch event传递给gestureDetector处理
		if (imageFlipper.getChildCount() != 0) {
			return gestureDetector.onTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}
}
