/*
 * Displays recent voice commands from the command history content provider in a pull-to-refresh
 * list. refresh starts a LoadHistoryThread when no history is cached and no load is running;
 * otherwise it rebinds the cached list. loadHistory does the provider query, and refreshList binds
 * history to a PairListAdapter. A click on an entry sends message 119 carrying the command text to
 * the handler from setHandler, and clear deletes every provider row and empties the cached list.
 * Only the AttributeSet constructor inflates the views and creates the adapter that these methods
 * use.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.database.CommandHistoryColumns;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.LabelPair;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.adapter.PairListAdapter;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

public class CommandHistoryLayout extends LinearLayout implements AdapterView.OnItemClickListener {

	public boolean enabled = true;
	Handler handler = null;
	int pendingCount = 0;
	private Context context = null;
	/**
	 * refresh, onItemClick and clear treat a null list like an empty one.
	 */
	ArrayList history = null;
	/**
	 * This is true only while loadHistory's query runs; refresh neither loads nor rebinds while it
	 * is set.
	 */
	private boolean loading = false;
	RefreshListView historyList;
	private TextView emptyView;
	private PairListAdapter adapter;

	private RefreshCallback refreshCallback = new CommandHistoryListener(this);
	private LayoutInflater inflater;
	private View rootView;

	/**
	 * This constructor stores only the context; the views, inflater and adapter stay null.
	 */
	public CommandHistoryLayout(Context context,
			Handler handler) {
		super(context);

		this.context = context;
	}

	public CommandHistoryLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);

		context = paramContext;

		inflater = LayoutInflater.from(paramContext);
		rootView = inflater.inflate(R.layout.history_items, null);

		historyList = (RefreshListView)rootView.findViewById(android.R.id.list);

		emptyView = (TextView)rootView.findViewById(R.id.history_empty_view);
		addView(rootView);

		historyList.setRefreshListener(refreshCallback);
		historyList.setOnItemClickListener(this);
		historyList.setEmptyView(emptyView);

		adapter = new PairListAdapter(context);
		// Right after construction the adapter is empty, so the list starts hidden.
		updateEmptyView();
	}

	public final void refresh(){
		Log.d("zhengbinw", "begin refresh data !");
		boolean flag1 = false;

		// There are three cases: no history and idle starts a load; history present and idle
		// rebinds it; a load in progress does nothing.
		if (history != null && history.size() != 0){
			flag1 = false;
		}else{
			flag1 = true;
		}

		if (flag1 && !loading){
			(new LoadHistoryThread(this)).start();
		}else{
			if (!flag1 && !loading){
				updateEmptyView();
				refreshList();
			}
		}
	}

	public final void setHandler(Handler paramHandler){
		handler = paramHandler;
	}

	public final ArrayList loadHistory() {
		ArrayList localArrayList = new ArrayList();
		// Passed as the sort order, this selects the 20 rows with the highest _id, newest first,
		// from a SQLite-backed provider.
		String str = "_id desc limit 0,20";
		Uri localUri = CommandHistoryColumns.contentUri;
		Cursor localCursor = null;

		// The flag is cleared in finally, so a failed query does not leave refresh blocked.
		loading = true;	//开始加载历史数据

		try
		{
			//查询历史数据表
			localCursor = context.getContentResolver().query(localUri, null,
					null, null, str);
			if (localCursor != null) {

				while (localCursor.moveToNext()) {
					LabelPair localLabelPair = new LabelPair();

					// A missing column gives index -1, and reading it throws; the catch reports
					// the error, and the rows read so far are still returned.
					String command_text = localCursor.getString(localCursor.getColumnIndex("command_text"));//命令文本
					String command_time = localCursor.getString(localCursor.getColumnIndex("command_time"));//命令时间

					localLabelPair.label = command_text;//历史命令
					localLabelPair.text = command_time;//历史命令时间
					localArrayList.add(localLabelPair);
				}
			}

		}catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "CommandHistoryLayout", CommonUtil2.stackTraceToString(localException));
		}finally{
			loading = false;
			if (localCursor != null) {
				localCursor.close();
			}
		}

		return localArrayList;
	}

	public final void refreshList(){

		adapter.setItems(history);
		historyList.setAdapter(adapter);
		historyList.hideHeader();
		historyList.hideFooter();
	}

	/**
	 * @功能描述 历史点击触发事件 - 将历史命令，传递给主界面来处理
	 * 
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		if (handler != null && history != null){

			//点击历史记录后，将参数设置到Item中
			BaseItem item = new HistoryEmptyListener(this);

			// The bounds check drops any position past the end of the cached list.
			if (history.size() > 0 && position < history.size()){

				Message message = new Message();

				//获取历史命令，并与item绑定
				item.id = ((LabelPair)history.get(position)).label;

				//将历史命令的标志信息更改为 119
				message.what = 119;
				message.obj = item;

				//用handler发送消息
				handler.sendMessage(message);
			}
		}

		return;
	}

	public final void updateEmptyView(){
		if (adapter != null && adapter.getCount() > 0){
			historyList.setVisibility(View.VISIBLE);
		}else{
			historyList.setVisibility(View.GONE);
		}
	}

	public void clear(){
		Log.d("zhengbinw", "begin clear date!");
		// With no cached history nothing is deleted, even if the provider still holds rows;
		// otherwise the null selection deletes every row.
		if (history != null && history.size() > 0){
			Log.d("zhengbinw", "have history date and begin clear!");
			context.getContentResolver().delete(CommandHistoryColumns.contentUri, null, null);
			Log.d("zhengbinw", "have delete from the db!");
			history.clear();
			Log.d("zhengbinw", "have delete from the arraylist !");
			adapter.notifyDataSetChanged();
			return;
		}
	}
}
