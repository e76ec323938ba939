/*
 * Lets the user pick a contact. The screen builds its title bar, shows a cancelable loading dialog
 * and then starts LoadContactsTask, which receives this activity. The static dismissLoadingDialog
 * lets helper classes close that dialog through the activity reference. formatType is read from
 * the intent and kept public for those helpers.
 */
package com.telbevex.carmodel.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbevex.carmodel.model.CodeName;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.view.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * For select contact
 * 
 */
public class PickContactActivity extends BaseActivity{
	private TitleBarLayout titleBar = null;
	public int formatType = 0;
	public ListView contactList = null;
	public ContactListAdapter contactAdapter = null;
	List<CodeName> contacts = new ArrayList<CodeName>();

	LoadingDialog progressDialog = null;
	AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this) ;
	/**
	 * An AsyncTask instance can be executed only once. This one is created with each activity
	 * instance and started a single time in onCreate.
	 */
	AsyncTask loadTask = new LoadContactsTask(this);

	// 关闭加载对话框
	static void dismissLoadingDialog(PickContactActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	protected void getViews() {
		super.getViews();
		this.titleBar = (TitleBarLayout) this.findViewById(R.id.title_bar);
		this.contactList = (ListView) this.findViewById(R.id.contact_list);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		titleBar.setTitle("选择联系人");
		titleBar.setBackButton(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_contact_activity);
		// formatType falls back to 0 when the launching intent carries no FORMAT_TYPE extra.
		formatType = getIntent().getIntExtra("FORMAT_TYPE", 0);
		// getViews must run before initDatas, because initDatas uses titleBar and would fail on a
		// null field otherwise.
		this.getViews();
		this.initDatas();
		this.setListeners();

		String msg = mContext.getString(R.string.load_loading_data);
		// The dialog is shown before the task starts, so it covers the whole load. Being
		// cancelable, the back key can close it early.
		progressDialog = LoadingDialog.create(this);
		LoadingDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
		loadTask.execute(new Integer[]{0});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListeners() {
		super.setListeners();
	}
}
