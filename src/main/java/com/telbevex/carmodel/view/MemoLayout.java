/*
 * Card view that shows one memo. The caller sets the MemoItem with setMemo and then calls
 * initViews, which finds the header, message, date, status, checkbox and button in the inflated
 * layout and fills them from the memo. The open button and the remind checkbox get listeners that
 * receive this layout. The two-argument constructor creates a MemoDatabase for each instance.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.util.FileUtils;

public class MemoLayout extends LinearLayout {
	/**
	 * Must be set through setMemo before initViews, which reads its remind, periodType and content
	 * fields.
	 */
	MemoItem memo;
	
	public boolean enabled = true;
	
	private TextView headerView;
	private TextView contentView;
	private TextView statusView;
	private TextView dateView;
	
	private Button closeButton;
	private Button confirmButton;
	
	private View rootView;
	private LinearLayout contentLayout;
	private LayoutInflater inflater;
	Context context;
	
	CheckBox checkBox;
	
	MemoDatabase database = null;
	
	public MemoLayout(Context context) {
		super(context);
	}
	
	/**
	 * Inflates without a parent and then adds the result as this layout's only child; initViews
	 * searches that rootView.
	 */
	public MemoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(2130903168, null);
		this.context = context;
		
		database = new MemoDatabase(context);

		addView(rootView);
	}
	
	public final void setMemo(MemoItem param) {
		memo = param;
	}
	
	/**
	 * Hides the close button and shows the content area, so the card always appears in confirm
	 * style.
	 */
	public final void initViews() {
		closeButton = (Button) rootView.findViewById(R.id.confirm_close_btn);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.confirm_layout);
		closeButton.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		
		headerView = (TextView) rootView.findViewById(R.id.confirm_title);
		headerView.setVisibility(View.VISIBLE);
		headerView.setText(2131493453);
		checkBox = (CheckBox) rootView.findViewById(R.id.memo_manager_checkbox);
		confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
		contentView = (TextView) rootView.findViewById(R.id.confirm_txt_msg);
		statusView = (TextView) rootView.findViewById(R.id.memo_status);
		dateView = (TextView) rootView.findViewById(R.id.memo_date);
		// A remind value of 1 picks one checkbox drawable; any other value, including 0, picks the
		// other.
		if (1 == memo.remind) {
			checkBox.setButtonDrawable(2130837511);
		} else {
			checkBox.setButtonDrawable(2130837510);
		}
		
		confirmButton.setText(2131492988);
		confirmButton.setOnClickListener(new MemoOpenListener(this));
		checkBox.setOnCheckedChangeListener(new MemoRemindListener(this));
		
		String date = DateUtils.formatTime(memo);
		dateView.setText(date);
		// When FileUtils.isNonEmptyString reports false for periodType, the status shows the
		// formatted date. Otherwise it shows a fixed string resource.
		if (!FileUtils.isNonEmptyString(memo.periodType)) {
			String prompt = DateUtils.formatDateOnly(memo);
			statusView.setText(prompt);
		} else {
			statusView.setText(2131493465);	
		}
		
		contentView.setText(memo.content);		
	}
}
