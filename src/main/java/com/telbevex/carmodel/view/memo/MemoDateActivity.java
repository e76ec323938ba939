/*
 * Shows the memos for one date, given by the "year", "month" and "day" extras, under a title
 * formatted from that date. Tapping a row opens MemoDetailedActivity. Context-menu item 1 does the
 * same, 2 opens EditMemoActivity, and 3 deletes the memo and cancels its alarm through
 * RemindManager. onCreate loads the list and sets skipReload so the onStart right after it does
 * not query again. Later starts reload from the database.
 */
package com.telbevex.carmodel.view.memo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.view.FinishClickListener;
import com.telbevex.carmodel.view.MMImageButton;
import com.telbevex.carmodel.view.adapter.MemoListAdapter;

import java.util.List;

public class MemoDateActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{

    private MMImageButton backButton = null;
    private MMImageButton rightButton = null;
    private TextView titleText = null;
    private FinishClickListener clickListener = null;
    private ListView memoList = null;
    private MemoListAdapter memoAdapter = null;
    private List memos = null;
    private MemoItem selectedMemo = null;
    private MemoDatabase memoDatabase = null;
    /**
     * True only between onCreate's own query and the first onStart.
     */
    private boolean skipReload = false;
    private int year;
    private int month;
    private int day;
    /**
     * Title text; stays empty when the extras fail the range check.
     */
    private String dateKey;

    public MemoDateActivity()
    {
        dateKey = "";
    }

    private void openMemo(int i)
    {
        if (memos != null)
        {
            // i must be a valid index into memos; list and context-menu positions match because
            // the adapter is built straight from memos.
            selectedMemo = (MemoItem)memos.get(i);
            if (selectedMemo != null)
            {
                Intent intent = new Intent();
                intent.putExtra("memo_entity", selectedMemo);
                intent.setClass(this, MemoDetailedActivity.class);
                startActivity(intent);
            }
        }
    }

    public boolean onContextItemSelected(MenuItem menuitem)
    {
        AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)menuitem.getMenuInfo();
        int i = adaptercontextmenuinfo.position;
        // The memo id is read before the switch; item 3 uses it for both the database delete and
        // the alarm cancel.
        int j = ((MemoItem)memos.get(i)).id;
        switch (menuitem.getItemId())
        {
        default:
            break;

        case 1: // '\001'
            openMemo(i);
            break;

        case 2: // '\002'
            if (memos != null)
            {
                selectedMemo = (MemoItem)memos.get(i);
                if (selectedMemo != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("memo_entity", selectedMemo);
                    intent.setClass(this, EditMemoActivity.class);
                    startActivity(intent);
                }
            }
            break;

        case 3: // '\003'
            if (memoDatabase != null)
            {
                // The row leaves the list only when the delete reports success. The alarm for that
                // id is cancelled either way.
                if (memoDatabase.deleteMemo(j))
                    memos.remove(i);
                if (memoAdapter != null)
                    memoAdapter.notifyDataSetChanged();
                RemindManager remindmanager = new RemindManager(this, j);
                remindmanager.cancelAlarm();
            }
            break;
        }
        // The superclass result is returned for every item, handled or not.
        return super.onContextItemSelected(menuitem);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.memo_list_layout);
        Intent intent = getIntent();
        if (intent != null)
        {
            // Missing extras default to 0, which passes the check below, so a bare intent queries
            // for day 0 of month 0 of year 0.
            year = intent.getIntExtra("year", 0);
            month = intent.getIntExtra("month", 0);
            day = intent.getIntExtra("day", 0);
            if (year >= 0 && month >= 0 && day >= 0)
            {
                dateKey = com.telbevex.carmodel.util.DateUtils.formatDate(year, month, day);
                memoDatabase = new MemoDatabase(this);
                memos = memoDatabase.getMemosOnDate(year, month, day);
                skipReload = true;
            }
        }
        backButton = (MMImageButton)findViewById(2131231325);
        rightButton = (MMImageButton)findViewById(R.id.title_btn_right);
        titleText = (TextView)findViewById(R.id.main_title_text);
        rightButton.setVisibility(8);
        backButton.setVisibility(0);
        backButton.setBackgroundResource(R.drawable.main_top_back);
        backButton.setDefaultText();
        clickListener = new FinishClickListener(this);
        backButton.setOnClickListener(clickListener);
        titleText.setText(dateKey);
        // Adapter and listeners are bound only when memos exist. Otherwise memoList stays null,
        // and onStart's later reloads skip setAdapter.
        if (memos != null && memos.size() > 0)
        {
            memoList = (ListView)findViewById(2131231304);
            memoAdapter = new MemoListAdapter(this, memos);
            memoList.setAdapter(memoAdapter);
            memoList.setOnItemClickListener(this);
            memoList.setOnCreateContextMenuListener(new MemoDateContextMenuListener(this));
        }
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        openMemo(i);
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // Returning false lets the long press go on to show the context menu.
        return false;
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
        if (skipReload)
        {
            skipReload = false;
        } else
        {
            // Each later start queries again and replaces the adapter, so edits and deletes made
            // elsewhere appear.
            if (memoDatabase == null)
                memoDatabase = new MemoDatabase(this);
            memos = memoDatabase.getMemosOnDate(year, month, day);
            memoAdapter = new MemoListAdapter(this, memos);
            if (memoList != null)
                memoList.setAdapter(memoAdapter);
        }
    }
}
