/*
 * Lets the user set how an SMS (format type 0) or call (type 1) announcement is worded: text
 * before and after a sample name, a switch for the name and, for SMS, a switch that adds the
 * content word. onCreate reads the type from the intent, fills a DataHelper with the title and
 * preference keys for it, then runs getViews, initDatas and setListeners in that order. getViews
 * reads formatConfig, so that must be set first. Listeners attach last, so restoring the checkbox
 * states and texts does not fire them. A contact picked on another screen returns through
 * onActivityResult and replaces the sample name.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.model.CodeName;
import com.telbevex.carmodel.model.DataHelper;
import com.telbevex.carmodel.view.adapter.MaxLengthTextWatcher;

public class CustomCreateFormat extends BaseActivity {
	private TitleBarLayout titleBar = null;
	EditText nameEdit = null;
	EditText numberEdit = null;
	private TextView listenView = null;
	TextView formatPreview = null;
	private LinearLayout previewLayout = null;
	private Button actionButton = null;
	private TextView nameView = null;
	private CheckBox contentCheckBox;
	private CheckBox isCheckedBox;

	private int commonType = 0;

	boolean nameChecked = true;
	boolean contentChecked = true;

	public boolean contactPicked = false;
	public CodeName contact = new CodeName();
	public int formatType = 0;

	public DataHelper formatConfig = null;

	/**
	 * Joins the left text, the optional name and the right text. For type 0 with name and content
	 * on, left "A", name "N" and right "B" give "ANB," plus the content word. Without the name,
	 * the comma is added only when both texts are non-empty: left "A" and right "" give "A" plus
	 * the content word directly. Type 1 never adds the content word, and any other type returns
	 * "".
	 */
	public final String buildFormat(int formatType) {
		String format = "";
		String leftContent = nameEdit.getText().toString();
		String rightContent = numberEdit.getText().toString();
		String checkedName = nameView.getText().toString();
		switch (formatType) {
		case 0:
			if (nameChecked) {
				// 名字 播报
				if (contentChecked) {
					format = leftContent + checkedName + rightContent + "," + getString(R.string.content);
				} else {
					format = leftContent + checkedName + rightContent;
				}
			} else {
				if (!leftContent.equals("") && !rightContent.equals("")) {
					if (contentChecked) {
						format = leftContent + rightContent + "," + getString(R.string.content);
					} else {
						format = leftContent + rightContent;
					}
				} else {
					if (contentChecked) {
						format = leftContent + rightContent + getString(R.string.content);
					} else {
						format = leftContent + rightContent;
					}
				}
			}
			break;
		case 1:
			if (nameChecked) {
				// 名字 播报
				format = leftContent + checkedName + rightContent;
			} else {
				format = leftContent + rightContent;
			}
			break;
		}
		return format;
	}

	protected void getViews() {
		super.getViews();
		titleBar = (TitleBarLayout) findViewById(R.id.tl_reg_title_layout);
		previewLayout = (LinearLayout) findViewById(R.id.ll_format_preview);
		formatPreview = (TextView) findViewById(R.id.tv_format_preview_content);
		listenView = (TextView) findViewById(R.id.titlebar_reg_title);
		nameEdit = (EditText) findViewById(R.id.et_format_edit_name);
		numberEdit = (EditText) findViewById(R.id.et_format_edit_number);
		actionButton = (Button) findViewById(R.id.btn_format_edit_name);
		nameView = (TextView) findViewById(R.id.tv_format_edit_name);
		isCheckedBox = (CheckBox) findViewById(R.id.cb_format_edit_check);
		contentCheckBox = (CheckBox) findViewById(R.id.cb_format_sms_check);

		// Saved switch states default to true when nothing has been stored.
		nameChecked = PrefsManager.getInstance().getBoolean("isChecked", nameChecked);
		contentChecked = PrefsManager.getInstance().getBoolean("contentChecked", contentChecked);

		if (nameChecked) {
			isCheckedBox.setChecked(true);
		} else {
			isCheckedBox.setChecked(false);
		}
		if (contentChecked) {
			contentCheckBox.setChecked(true);
		} else {
			contentCheckBox.setChecked(false);
		}

		// Type 0 shows the preview and type 1 hides it; any other type leaves the layout default.
		switch (formatConfig.type) {
		case 1:
			previewLayout.setVisibility(View.GONE);
			break;
		case 0:
			previewLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	protected void initDatas() {
		super.initDatas();
		titleBar.setTitle(formatConfig.title);
		titleBar.setBackButton(this);
		titleBar.setRightText("保存");
		titleBar.setRightClickListener(saveListener);
		nameView.setText("张三");
		listenView.setText("试听");
		// Saved texts replace the layout defaults only when they are non-empty.
		if (PrefsManager.getInstance().getString(formatConfig.leftContentKey, "").length() > 0) {
			nameEdit.setText(PrefsManager.getInstance().getString(formatConfig.leftContentKey, ""));
		}
		if (PrefsManager.getInstance().getString(formatConfig.rightContentKey, "").length() > 0) {
			numberEdit.setText(PrefsManager.getInstance().getString(formatConfig.rightContentKey, ""));
		}
		// The preview is computed once here from the restored texts and switches.
		formatPreview.setText(buildFormat(formatConfig.type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts only results whose request code equals formatType and whose result code is 2.
		if (requestCode == formatType && resultCode == 2) {
			contactPicked = true;
			contact.code = data.getStringExtra("name");
			contact.name = data.getStringExtra("number");
			// A null name leaves the displayed sample name unchanged.
			if (contact.code != null) {
				nameView.setText(contact.code);
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_format_customize);
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		commonType = getIntent().getIntExtra("FORMAT_TYPE_COMMON", 0);
		DataHelper data = new DataHelper();
		switch (formatType) {
		case 0:
			data.type = formatType;
			data.title = getString(R.string.format_sms);
			data.resultKey = AppConstants.voiceSmsFormatResultKey;
			data.leftContentKey = AppConstants.formatSmsNameLeftContentKey;
			data.rightContentKey = AppConstants.formatSmsNameRightContentKey;
			break;
		case 1:
			data.title = getString(R.string.format_call);
			data.type = formatType;
			data.resultKey = AppConstants.voiceCallFormatResultKey;
			data.leftContentKey = AppConstants.formatPhoneNameLeftContentKey;
			data.rightContentKey = AppConstants.formatPhoneNameRightContentKey;
			break;
		}
		// commonType 0 uses the same sample name shown in nameView; 1 or any other value leaves
		// sampleName empty.
		switch (commonType) {
		case 0:
			sampleName = "张三";
			break;
		case 1:
			sampleName = "";
			break;
		}
		// Must be assigned before getViews and initDatas, which read its type, title and keys.
		formatConfig = data;
		getViews();
		initDatas();
		setListeners();
	}

	protected void setListeners() {
		listenView.setOnClickListener(trialListener);
		nameEdit.addTextChangedListener(new MaxLengthTextWatcher(mContext, nameEdit));
		numberEdit.addTextChangedListener(new MaxLengthTextWatcher(mContext, numberEdit));
		isCheckedBox.setOnCheckedChangeListener(nameCheckListener);
		contentCheckBox.setOnCheckedChangeListener(contentCheckListener);
	}

	/**
	 * These are declared after the methods, but field initializers still run during construction,
	 * so the listeners exist before onCreate uses them.
	 */
	public String sampleName = "";
	View.OnClickListener saveListener = new SaveFormatClickListener(this);
	View.OnClickListener trialListener = new PreviewClickListener(this);
	CompoundButton.OnCheckedChangeListener nameCheckListener = new FormatCheckedListener(this);
	CompoundButton.OnCheckedChangeListener contentCheckListener = new ContentCheckedListener(this);
}
