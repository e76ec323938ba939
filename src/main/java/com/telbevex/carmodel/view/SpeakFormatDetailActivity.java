/*
 * Shows how a spoken announcement is built for one format type, taken from the "FORMAT_TYPE"
 * extra. Type 0 uses the SMS name keys and type 1 the phone name keys. The screen holds a title, a
 * preview line joined from left and right parts saved in PrefsManager, a footer, and a list of
 * records from SpeakDatabase. onCreate computes the texts first, then calls getViews, initDatas
 * and setListeners in that order. onResume reloads the two check preferences, and it and the
 * ContentObserver on SpeakFormatColumns.contentUri both call refreshData, which reloads the list
 * and rebuilds the preview under a lock.
 */
package com.telbevex.carmodel.view;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.database.SpeakDatabase;
import com.telbevex.carmodel.database.SpeakFormatColumns;
import com.telbevex.carmodel.model.DataHelper;
import com.telbevex.carmodel.view.adapter.FormatAdapter;
import com.britezo.R;

import java.util.List;

public class SpeakFormatDetailActivity extends BaseActivity {
	private TitleBarLayout titleBar = null;
	List items = null;
	private ListView listView = null;
	private FormatAdapter adapter = null;
	private TextView contentText = null;
	private TextView footerText = null;
	private DataHelper helper = null;
	/**
	 * Chosen from the intent in onCreate; 0 is the default when the extra is absent.
	 */
	int formatType;
	private String title;
	private String content;
	private String footer;
	/**
	 * Read in onResume with a default of true. The applyFormat call in onCreate runs before that,
	 * while it is still false, so the first preview has no separator.
	 */
	private boolean isChecked;
	private boolean contentChecked;
	private Object lock = new Object();

	private View.OnClickListener contentClickListener = new FormatCreateClickListener(this);
	private View.OnClickListener footerClickListener = new FormatCreateCommonClickListener(
			this);
	private ContentObserver dataObserver = new SpeakFormatObserver(this,
			new Handler());

	/**
	 * 设置对应的格式
	 * 
	 * @param formatType
	 */
	private void applyFormat(int formatType) {
		// The separator string is inserted between the left and right parts only when isChecked is
		// set.
		String space = "";
		if (isChecked)
			space = mContext.getString(R.string.speak_format_space);
		String formatNameLeftTemp = "";
		String formatNameRightTemp = "";
		switch (formatType) {
		case 0:
			formatNameLeftTemp = PrefsManager.getInstance().getString(
					AppConstants.formatSmsNameLeftContentKey, "");
			formatNameRightTemp = PrefsManager.getInstance().getString(
					AppConstants.formatSmsNameRightContentKey, "");
			title = getString(R.string.speak_format_detail_sms_name);
			if (isChecked) {
				if (contentChecked)
					content = formatNameLeftTemp + space + formatNameRightTemp
							+ "," + getString(R.string.speak_format_sms_tip);
				else
					content = formatNameLeftTemp + space + formatNameRightTemp;
			} else {
				// Without the separator, the comma before the tip is dropped when either part is
				// empty. For example, left "A" and right "" give "A" followed directly by the tip.
				if (formatNameLeftTemp.equals("")
						|| formatNameRightTemp.equals("")) {
					if (contentChecked)
						content = formatNameLeftTemp
								+ space
								+ formatNameRightTemp
								+ getString(R.string.speak_format_sms_tip);
					else
						content = formatNameLeftTemp + space
								+ formatNameRightTemp;
				} else {
					if (contentChecked)
						content = formatNameLeftTemp + space
								+ formatNameRightTemp + ","
								+ getString(R.string.speak_format_sms_tip);
					else
						content = formatNameLeftTemp + space
								+ formatNameRightTemp;
				}
			}
			footer = getString(R.string.speak_format_detail_sms_name_footer);
			break;
		case 1:
			formatNameLeftTemp = PrefsManager.getInstance().getString(
					AppConstants.formatPhoneNameLeftContentKey, "");
			formatNameRightTemp = PrefsManager.getInstance().getString(
					AppConstants.formatPhoneNameRightContentKey, "");
			title = getString(R.string.speak_format_detail_phone_name);
			// Phone type ignores contentChecked and never appends the tip.
			content = formatNameLeftTemp + space + formatNameRightTemp;
			footer = getString(R.string.speak_format_detail_phone_name_footer);
			break;
		// Any other type leaves title, content and footer unchanged, which is null on the first
		// call.
		default:
		}

	}

	/**
	 * 重新更新数据
	 */
	public final void refreshData() {
		// The lock keeps refreshData callers (onResume and the observer) from interleaving the
		// reload and the preview update.
		synchronized (lock) {
			// The list is reloaded only once initDatas has created items and adapter. The preview
			// is rebuilt regardless, so edited preference parts always show.
			if (items != null && adapter != null && mContext != null) {
				SpeakDatabase sd = SpeakDatabase.getInstance();
				items = sd.getSpeakRecords(mContext, formatType);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
			applyFormat(formatType);
			if (contentText != null)
				contentText.setText(content);

		}
	}

	@Override
	protected void getViews() {
		super.getViews();
		titleBar = (TitleBarLayout) findViewById(R.id.speak_format_detail_title_layout);
		// The title comes from the applyFormat call that onCreate makes before getViews; reversing
		// that order would pass null, which setTitle ignores.
		titleBar.setTitle(title);
		titleBar.setBackButton(this);
		listView = (ListView) findViewById(R.id.speak_format_detail_listView);
		contentText = (TextView) findViewById(R.id.speak_format_detail_content);
		footerText = (TextView) findViewById(R.id.speak_format_detail_footer);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		SpeakDatabase sd = SpeakDatabase.getInstance();
		items = sd.getSpeakRecords(this, formatType);
		adapter = new FormatAdapter(mContext, items);
		listView.setAdapter(adapter);
		// The footer is set only here; refreshData later updates only the content text.
		contentText.setText(content);
		footerText.setText(footer);
		contentText.setSelected(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speak_format_detail);
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		applyFormat(formatType);
		getViews();
		initDatas();
		setListeners();
		// The observer watches only this exact URI, not descendants, and is unregistered in
		// onDestroy.
		getContentResolver().registerContentObserver(
				SpeakFormatColumns.contentUri, false, dataObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(dataObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isChecked = PrefsManager.getInstance().getBoolean(
				"isChecked", true);
		contentChecked = PrefsManager.getInstance().getBoolean(
				"contentChecked", true);
		refreshData();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		footerText.setOnClickListener(footerClickListener);
		contentText.setOnClickListener(contentClickListener);
	}

}
