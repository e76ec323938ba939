/*
 * Presents a dialog-style screen of share targets. onCreate inflates the layout, fills three row
 * layouts with a label and an icon taken by index from the parallel textIds and backgroundIds
 * arrays, and routes clicks on the rows and the dimmed backdrop to onClick. A row click sets an
 * application-wide flag and starts VoiceSearchActivity with a send action, an sns flag and the
 * chosen type string. Analytics registration follows the resume/pause pair: onResume registers the
 * activity and onPause unregisters it.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.britezo.VoiceApplication;

public class ShareListDialogActivity extends Activity implements View.OnClickListener {

	/**
	 * textIds and backgroundIds are parallel, so index i of one must match index i of the other;
	 * onCreate reads only indexes 0 to 2, so the fourth entry of each is not shown by this code.
	 */
	private static final int[] textIds = new int[] { R.string.share_sina, R.string.share_qq, R.string.share_renren, R.string.share_weixin };
	private static final int[] backgroundIds = new int[] { R.drawable.small_logo_sina, R.drawable.small_logo_qzone,
			R.drawable.new_icon_renren, R.drawable.new_icon_wexindiaodu };

	// 背景 阴影图
	private LinearLayout dimmedArea;
	// 三个分享按钮
	private LinearLayout sinaItem;
	private LinearLayout qqItem;
	private LinearLayout renrenItem;

	private FinishClickListener shareHelper;

	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_sinacloudshareselect_dialog);
		dimmedArea = (LinearLayout)findViewById(R.id.dimmed_area);
		sinaItem = (LinearLayout)findViewById(R.id.sina_choice);
		qqItem = (LinearLayout)findViewById(R.id.qq_choice);
		renrenItem = (LinearLayout)findViewById(R.id.renren_choice);

		// findTitleText and findIconView search inside the given row rather than the whole
		// activity, so each row can reuse the same text_title and icon_share child ids.
		findTitleText(sinaItem).setText(textIds[0]);
		findIconView(sinaItem).setBackgroundResource(backgroundIds[0]);

		findTitleText(qqItem).setText(textIds[1]);
		findIconView(qqItem).setBackgroundResource(backgroundIds[1]);

		findTitleText(renrenItem).setText(textIds[2]);
		findIconView(renrenItem).setBackgroundResource(backgroundIds[2]);

		dimmedArea.setOnClickListener(this);
		sinaItem.setOnClickListener(this);
		renrenItem.setOnClickListener(this);
		qqItem.setOnClickListener(this);

		// dimmedArea has both a click listener and a touch listener; onClick's switch has no case
		// for dimmed_area, so a click there falls to default.
		dimmedArea.setOnTouchListener( new DismissOnTouchListener(this));

		shareHelper = new FinishClickListener(this);		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsFactory.create().unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().register(this);
	}

	private static TextView findTitleText(View view) {
		return (TextView)view.findViewById(R.id.text_title);
	}

	private static ImageView findIconView(View view) {
		return (ImageView)view.findViewById(R.id.icon_share);		
	}

	@Override
	public void onClick(View view) {
		// Maps the clicked view id to the type string that shareToPlatform passes on; any id not
		// listed, including the dimmed backdrop, does nothing here.
		switch (view.getId()) {
			case R.id.sina_choice:
				shareToPlatform("sina");
				break;
			case R.id.qq_choice:
				shareToPlatform("qq");
				break;
			case R.id.wechat_moments_choice:
				shareToPlatform("weixin");
				break;
			case R.id.renren_choice:
				shareToPlatform("renren");
				break;
			default:
				break;
		}
	}

	private void shareToPlatform(String type) {
		// The flag is set before startActivity, so it is already true when VoiceSearchActivity
		// handles the intent.
		VoiceApplication.getInstance().setIsWeiboIntent(true);
		Intent intent = new Intent(this, VoiceSearchActivity.class);
		intent.setAction("android.intent.action.send_weibo");
		intent.putExtra("sns", true);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
