/*
 * Loads the blacklist into an ExpandableListView through BlackListAdapter. A BlackListLoadThread
 * starts on each resume, and tapping refresh runs BlackListRefreshTask on a new thread under a
 * loading dialog. Select-all and clear set or reset every IntFlag in adapter.checkedItems. Tapping
 * a child opens a blacklist_item action dialog for that row, handled by
 * BlackListDialogClickListener. Tapping a group while group 0 is expanded hides the action bar and
 * unchecks the visible checkboxes. The database is opened on each resume and closed in onDestroy.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.BlackNumberDatabase;
import com.telbevex.carmodel.dialog.LoadingDialog;
import com.telbevex.carmodel.model.IntFlag;
import com.telbevex.carmodel.model.PagedList;

/**
 * Expandable blacklist with select-all, clear and refresh. checkNum mirrors the checked flags
 * in adapter.checkedItems.
 */
public class BlackListMainActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener{

	/**
	 * checkedItems holds IntFlag objects whose checked fields the select-all and clear branches
	 * set.
	 */
	BlackListAdapter adapter = null;

	PagedList listData = new PagedList();
	ExpandableListView groupList = null;
	LinearLayout actionBar = null;
	private Button refreshButton;
	private Button selectAllButton;
	private Button clearSelectionButton;
	BlackNumberDatabase dbHelper;
	private RelativeLayout toolbar;

	Handler handler = new BlackListHandler(this);

	private LoadingDialog progressDialog;
	Resources resources;
	private FinishClickListener clickListener;

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	int checkNum = 0;

	/**
	 * One Runnable is reused by every refresh; each tap wraps it in a new Thread, so repeated taps
	 * run it concurrently.
	 */
	Runnable loadTask = new BlackListRefreshTask(this);

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		TextView nameText = (TextView)v.findViewById(R.id.name);
		TextView numberText = (TextView)v.findViewById(R.id.number);

		// The dialog title joins the row's two texts, e.g. "Name(12345)".
		String title = (new StringBuilder(String.valueOf(nameText.getText().toString()))).append("(").append(numberText.getText().toString()).append(")").toString();

		AlertDialog dialog = (new android.app.AlertDialog.Builder(this)).setTitle(title).setItems(R.array.blacklist_item, new BlackListDialogClickListener(this, numberText, nameText)).create();
		dialog.show();



		// Returning false leaves the click unconsumed by this listener.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.blacklist_refresh_btn:
			// The refresh branch creates the dialog directly; dismissProgress is what closes it.
			progressDialog = LoadingDialog.create(this);
			progressDialog.setMessage(resources.getString(R.string.dialog_addlinkgroup_loading_progressdialog_msg));
			progressDialog.show();
			(new Thread(loadTask)).start();
			break;
		case R.id.blacklist_selectall_btn:
			int len1 = adapter.checkedItems.size();
			for (int i=0; i<len1; ++i) {
				IntFlag temp = (IntFlag)adapter.checkedItems.get(i);
				temp.checked = true;
			}
			adapter.notifyDataSetChanged();
			// checkNum now equals the number of flags, e.g. 5 entries give 5.
			checkNum = len1;
			break;
		case R.id.blacklist_clear_btn:
			int len2 = adapter.checkedItems.size();
			for (int i=0; i<len2; ++i) {
				IntFlag temp = (IntFlag)adapter.checkedItems.get(i);
				temp.checked = false;
			}
			// GONE removes the action bar from the layout, unlike the INVISIBLE used in
			// onGroupClick, which keeps its space; postInvalidate asks the toolbar to redraw.
			actionBar.setVisibility(View.GONE);
			this.toolbar.postInvalidate();
			adapter.notifyDataSetChanged();
			checkNum = 0;
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.blacklist_main_activity);

		groupList = (ExpandableListView)findViewById(R.id.group_list);
		actionBar = (LinearLayout)findViewById(R.id.blacklist_actionbar);
		this.toolbar = (RelativeLayout)findViewById(R.id.blacklist_toolbar);
		refreshButton = (Button)findViewById(R.id.blacklist_refresh_btn);
		selectAllButton = (Button)findViewById(R.id.blacklist_selectall_btn);
		clearSelectionButton = (Button)findViewById(R.id.blacklist_clear_btn);

		refreshButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		clearSelectionButton.setOnClickListener(this);
		groupList.setOnGroupClickListener(this);
		groupList.setOnChildClickListener(this);

		resources = getResources();

		ImageView backButton = (ImageView)findViewById(R.id.right_btn);
		MMImageButton blacklistButton = (MMImageButton)findViewById(R.id.main_right_btn);
		TextView titleView = (TextView)findViewById(R.id.tips);

		blacklistButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.setting_my_blacklist);

		clickListener = new FinishClickListener(this);
		backButton.setOnClickListener(clickListener);

		dbHelper = new BlackNumberDatabase(this);

		groupList.setAdapter(adapter = new BlackListAdapter(this, this));
	}

	@Override
	protected void onDestroy() {
		// Closed here rather than in onPause, so a load thread started by onResume can still query.
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		ImageView flag = (ImageView)v.findViewById(R.id.arrow);

		// This tests group 0 whatever group was tapped; when group 0 is the one tapped, a tap
		// while it is expanded is a collapse, because this listener returns false and the default
		// handling follows.
		if (parent.isGroupExpanded(0)) {
			this.actionBar.setVisibility(View.INVISIBLE);
			int count = this.groupList.getChildCount();
			// The loop starts at index 1 to skip the first visible row. getChildCount counts only
			// visible row views, and each of them from index 1 on must contain R.id.checkbox.
			for (int i=1; i<count; ++i) {
				View child = groupList.getChildAt(i);
				CheckBox ck = (CheckBox)child.findViewById(R.id.checkbox);
				ck.setChecked(false);
				ck.setButtonDrawable(R.drawable.alertdialog_uncheck);
			}
			// The arrow points down when collapsing and up when expanding.
			flag.setBackgroundResource(R.drawable.arrow_down_float);
			return false;
		}

		flag.setBackgroundResource(R.drawable.arrow_up_float);

		// Returning false lets the list expand or collapse the group itself.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The database is opened before the load thread starts, so the thread can query it; opening
		// an open database again returns it.
		if (dbHelper != null) {
			dbHelper.open();
		}

		(new BlackListLoadThread(this, true)).start();
		super.onResume();
	}
}
