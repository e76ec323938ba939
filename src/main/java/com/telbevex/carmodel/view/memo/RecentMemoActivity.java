/*
 * Lists every memo from the memo database in a ListView and routes taps to a choice dialog. The
 * memos list is loaded once in onCreate and again on each later onStart, with the skipReload flag
 * making the onStart that directly follows onCreate skip a second query. Two static helpers take
 * the activity and a list position, record that memo in selectedMemo and start the detail or edit
 * screen with it as the "memo_entity" extra.
 */
package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.view.adapter.MemoListAdapter;

import java.util.List;

public class RecentMemoActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	ListView listView = null;
	MemoListAdapter adapter = null;
	/**
	 * Raw list filled by getAllMemos; elements are cast to MemoItem when read by position.
	 */
	List memos = null;
	
	MemoItem selectedMemo = null;
	MemoDatabase memoDatabase = null;
	
	/**
	 * True only between onCreate's load and the first onStart, so the initial load is not
	 * repeated.
	 */
	private boolean skipReload = false;
	
	// Opens the detail screen for the memo at the given position
	static void openMemoDetail(RecentMemoActivity activity, int index){
		if(activity.memos != null){
			activity.selectedMemo = (MemoItem) activity.memos.get(index);
			if(activity.selectedMemo != null){
				Intent intent = new Intent();
				intent.putExtra("memo_entity", activity.selectedMemo);
				intent.setClass(activity, MemoDetailedActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	// Opens the edit screen for the memo at the given position
	static void openMemoEditor(RecentMemoActivity activity, int index){
		if(activity.memos != null){
			activity.selectedMemo = (MemoItem) activity.memos.get(index);
			if(activity.selectedMemo != null){
				Intent intent = new Intent();
				intent.putExtra("memo_entity", activity.selectedMemo);
				intent.setClass(activity, EditMemoActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_memo);
		
		Intent intent = getIntent() ; 
		if(intent != null){
			memoDatabase = new MemoDatabase(this);
			memos = memoDatabase.getAllMemos();
			skipReload = true;
		}
		
		// The list view is looked up even when the first load has no memos, so later onStart
		// reloads can attach an adapter.
		listView = (ListView)findViewById(R.id.memoListView);
		listView.setOnItemClickListener(this);
		if(memos != null && memos.size() >0){
			adapter = new MemoListAdapter(this,memos);
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		
		AlertBuilder builder = new AlertBuilder(this);
		builder.setMessage(R.string.tips_dialog_title);
		// The listener is handed this activity and the tapped position.
		RecentMemoDeleteListener listener = new RecentMemoDeleteListener(this, index);
		builder.setSingleChoiceItems(R.array.del_items, 1000, listener);
		ThemedDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Returning from another screen lands here with the flag false, so the list is queried
		// again and a new adapter replaces the old one, even when the list is empty.
		if(skipReload){
			skipReload = false;
		}else{
			
			if(memoDatabase == null){
				memoDatabase = new MemoDatabase(this);
			}
			
			memos = memoDatabase.getAllMemos();
			
			if(memos != null){
				adapter = new MemoListAdapter(this,memos);
				if(adapter != null && listView != null){
					listView.setAdapter(adapter);
				}
			}
		}
	}

	
}
