package com.telbevex.carmodel.view.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.DateUtils;

/**
 * Memo rows of the recent and per-date memo lists: the memo text over its date (or repeat) and time. The list
 * is the caller's own, so removals there show after notifyDataSetChanged.
 */
public final class MemoListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List memos;

    public MemoListAdapter(Context context, List memos) {
        this.inflater = LayoutInflater.from(context);
        this.memos = memos;
    }

    @Override
    public final int getCount() {
        return memos == null ? 0 : memos.size();
    }

    @Override
    public final Object getItem(int position) {
        return memos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        MemoItem memo = (MemoItem) memos.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(memo.content);
        // For example 2014-03-05 08:30, or 每天 08:30 for a daily memo.
        ((TextView) row.findViewById(android.R.id.text2)).setText((memo.repeatType == 0 ? DateUtils.formatDateOnly(memo)
                : parent.getContext().getResources().getStringArray(R.array.edit_memo_repeat)[memo.repeatType])
                + " " + DateUtils.formatTime(memo));
        return row;
    }
}
