/*
 * Shows four share-target rows labelled from textResIds. Tapping one opens VoiceSearchActivity,
 * flagged as a social-network request with the chosen type. onCreate fills the rows and the title
 * bar, and the back button finishes through FinishClickListener. Analytics calls in onResume and
 * onPause mark each period the screen is visible.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.britezo.VoiceApplication;

public class ShareListActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Label ids in the same order onCreate fills the rows: sina, qq, renren, then other.
	 */
	private static final int[] textResIds = new int[] { 
		R.string.share_to_sina,
		R.string.share_to_qq,
		R.string.share_to_renren,
		R.string.share_to_other 
	};
	private LinearLayout sinaItem;
	private LinearLayout qqItem;
	private LinearLayout renrenItem;
	private LinearLayout extraItem;
	
	/**
	 * Each row keeps its label in a child with id text1; a null row throws here.
	 */
	private static TextView findItemText(View view) {
		return (TextView) view.findViewById(R.id.text1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_list);
		sinaItem = (LinearLayout) findViewById(R.id.share_to_sina);
		qqItem = (LinearLayout) findViewById(R.id.share_to_qq);
		renrenItem = (LinearLayout) findViewById(R.id.share_to_renren);
		extraItem =  (LinearLayout) findViewById(R.id.share_to_other);
		
		findItemText(sinaItem).setText(textResIds[0]);
		findItemText(qqItem).setText(textResIds[1]);
		findItemText(renrenItem).setText(textResIds[2]);
		findItemText(extraItem).setText(textResIds[3]);
		
		sinaItem.setOnClickListener(this);
		qqItem.setOnClickListener(this);
		renrenItem.setOnClickListener(this);
		extraItem.setOnClickListener(this);
		
		backButton = (MMImageButton) findViewById(2131231325);
        sendButton = (MMImageButton) findViewById(R.id.send_button);
        titleView = (TextView) findViewById(R.id.common_title);
        // Both buttons are hidden first, and the back button is then shown again with its own
        // background and default text.
        sendButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        
        titleView.setText(2131493652);
        backButton.setVisibility(View.VISIBLE);
        backButton
                .setBackgroundResource(R.drawable.btn_home_back_selector);

        backButton.setDefaultText();
        backListener = new FinishClickListener(this);
        backButton.setOnClickListener(backListener);
	}
	
	private MMImageButton backButton;
	private MMImageButton sendButton;
	private TextView titleView;
	private FinishClickListener backListener;

	/**
	 * Sets the application-wide weibo-intent flag, then starts VoiceSearchActivity with sns set to
	 * true and type set to the chosen key.
	 */
	private void openWeiboSearch(String weiboType) {
		VoiceApplication app = VoiceApplication.getInstance();
        app.setIsWeiboIntent(true);
        Intent intent = new Intent(ShareListActivity.this, VoiceSearchActivity.class);
        intent.putExtra("sns", true);
        intent.putExtra("type", weiboType);
        startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		// The share_to_other row has a listener but no case of its own, so it falls to default and
		// nothing happens.
		switch (view.getId()) {
		case R.id.share_to_sina :
			openWeiboSearch("sina");
			break;
		case R.id.share_to_qq :
			openWeiboSearch("qq");
			break;
		case R.id.share_to_renren :
			openWeiboSearch("renren");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		AnalyticsFactory.create().onPause(this);
	}
}
