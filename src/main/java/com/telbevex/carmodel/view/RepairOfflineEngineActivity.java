/*
 * Explains why an offline navigation engine failed to start, choosing reason and suggestion texts
 * from the failure code passed in the launching intent. onCreate reads the code, then calls
 * getViews, setListeners and initDatas in that order, because initDatas writes to the views that
 * getViews looks up. Only the missing-engine code turns on the retry button and wires it to
 * retryListener.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the reason and suggestion for an offline engine failure.
 */
public class RepairOfflineEngineActivity extends BaseActivity {

	/**auth failure code*/
	private String authFailCode = "";
	
	/** title*/
	private TitleBarLayout titleBar = null;
	
	/** retry button*/
	private TextView actionButton = null;
	
	/** reason description*/
	private TextView reasonView = null;
	
	/**solution description*/
	private TextView suggestionView = null;
	
	/**
	 * Both stay empty when the code matches none of the known values, so both text views end up
	 * cleared.
	 */
	private String reason = "";
	private String suggestion = "";
	
	
	private View.OnClickListener clickListener = null;

	@Override
	protected void getViews() {
		super.getViews();
		titleBar = (TitleBarLayout) findViewById(R.id.rl_titlebar);
		actionButton = (TextView) findViewById(R.id.action);
		reasonView = (TextView) findViewById(R.id.auth_fail_reason);
		suggestionView = (TextView) findViewById(R.id.auth_fail_suggestion);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		titleBar.setBackButton(this);
		actionButton.setText(R.string.offline_retry_textview);
		// The button is disabled by default, and any code other than AUTH_FALI_NO_ENGINE leaves it
		// disabled with a null listener.
		actionButton.setEnabled(false);
		
		if (authFailCode.equals("AUTH_FALI_INIT_CONTACT_FAIL")) {
			reason = mContext.getString(R.string.navi_init_app_exception_4008_reason);
			suggestion = mContext.getString(R.string.navi_init_app_exception_4008_suggection);
		}
		if (authFailCode.equals("AUTH_FALI_INIT_UNKNOW_ERROR")) {
			reason = mContext.getString(R.string.navi_init_app_exception_reason);
			suggestion = mContext
					.getString(R.string.navi_init_app_exception_suggection);
		}
		if (authFailCode.equals("AUTH_FALI_NO_AUTH")) {
			reason = mContext.getString(R.string.navi_init_app_exception_20006_reason);
			suggestion = mContext
					.getString(R.string.navi_init_app_exception_20006_suggection);
		}
		if (authFailCode.equals("AUTH_FALI_NO_ENGINE")) {
			actionButton.setEnabled(true);
			reason = mContext
					.getString(R.string.navi_fail_short_load_navi_engine_outline);
			suggestion = mContext
					.getString(R.string.navi_fail_short_load_navi_engine_suggection);
			// retryListener is a field initializer, so it already exists when initDatas runs.
			clickListener = retryListener;
		}
		
		reasonView.setText(reason);
		suggestionView.setText(suggestion);
		actionButton.setOnClickListener(clickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init_engine_fail);
		Intent intent = getIntent();
		if (intent != null) {
			// The code is read before getViews and initDatas run, because initDatas branches on
			// authFailCode.
			authFailCode = intent.getExtras().getString(
					"AUTH_FAIL_CODE");
		}
		getViews();
		setListeners();
		initDatas();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
	}
	
	
	View.OnClickListener retryListener = new RepairEngineClickListener(this);
}
