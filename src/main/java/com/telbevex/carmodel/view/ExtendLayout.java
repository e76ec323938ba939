/*
 * Builds a bar of up to five buttons from an inflated layout and gives each one its own
 * click-listener object. setup then supplies the handler, data item, page-id text and activity,
 * hides every button and shows only the fourth. Any exception inside setup is reported through the
 * analytics object rather than thrown to the caller. setup has to run after construction, because
 * the constructor leaves every button visible.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class ExtendLayout extends LinearLayout {
	Activity activity = null;
	private LayoutInflater inflater = null;
	private View rootView = null;

	private LinearLayout topPanel = null;
	private LinearLayout bottomPanel = null;

	private Button firstButton = null;
	private Button secondButton = null;
	private Button fourthButton = null;
	private Button thirdButton = null;
	private Button fifthButton = null;

	Handler handler = null;
	BaseItem dataSource = null;

	/**
	 * Index i holds the button found under R.id.item(i+1). The constructor fills it, and setup
	 * walks it.
	 */
	private Button[] buttons = new Button[5];

	private String pageIds = "";

	public ExtendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(context);
		// Inflating with a null root and then calling addView means layout parameters declared on
		// the XML root element are not applied.
		rootView = inflater.inflate(R.layout.wordpad_layout, null);

		addView(rootView);

		topPanel = (LinearLayout) rootView.findViewById(R.id.top_panel);
		bottomPanel = (LinearLayout) rootView.findViewById(R.id.bottom_panel);

		firstButton = (Button) rootView.findViewById(R.id.item1);
		buttons[0] = firstButton;

		secondButton = (Button) rootView.findViewById(R.id.item2);
		buttons[1] = secondButton;

		thirdButton = (Button) rootView.findViewById(R.id.item3);
		buttons[2] = thirdButton;

		fourthButton = (Button) rootView.findViewById(R.id.item4);
		buttons[3] = fourthButton;

		fifthButton = (Button) rootView.findViewById(R.id.item5);
		buttons[4] = fifthButton;

		// The listener fields are declared at the bottom, but instance initializers run before
		// this constructor body, so they are already non-null here.
		if (null != firstButton)
			firstButton.setOnClickListener(firstClickListener);

		if (null != secondButton)
			secondButton.setOnClickListener(secondClickListener);

		if (null != thirdButton) {
			AppConstants.debugFlag = true;

			thirdButton.setOnClickListener(thirdClickListener);
		}

		if (null != fourthButton)
			fourthButton.setOnClickListener(fourthClickListener);

		if (null != fifthButton) {
			fifthButton.setOnClickListener(fifthClickListener);
		}
	}

	public final void setup(Handler handler, BaseItem dataSource, String pageIds, Activity activity) {
		this.handler = handler;
		this.dataSource = dataSource;
		this.pageIds = pageIds;
		this.activity = activity;

		// Only null is replaced by the default list. An empty string is kept as given.
		if (this.pageIds == null) {
			this.pageIds = "0,1,2,3,4"; // 未指定时默认使用全部按钮ID
		}

		// If a button is missing from the layout, the loop throws. That exception is caught and
		// reported with its stack trace, and the remaining visibility steps are skipped.
		try {
			this.topPanel.setVisibility(View.VISIBLE);

			this.pageIds.split(",");

			for (Button button : this.buttons) {
				button.setVisibility(View.GONE);
			}

			// 目前只显示第四个按钮
			this.fourthButton.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "ExtendLayout", CommonUtil2.stackTraceToString(ex));
		}
	}

	/**
	 * Each listener object is created once per layout with this instance. The constructor attaches
	 * each one to the button at the matching position.
	 */
	OnClickListener secondClickListener = new ExtendLayoutDingListener(this);
	OnClickListener firstClickListener = new ExtendLayoutCollectListener(this);
	OnClickListener fifthClickListener = new ExtendLayoutCopyListener(this);
	OnClickListener thirdClickListener = new ExtendLayoutBindCheckListener(this);
	OnClickListener fourthClickListener = new ExtendLayoutFeedbackListener(this);
}
