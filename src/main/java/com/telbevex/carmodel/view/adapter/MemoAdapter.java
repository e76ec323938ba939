package com.telbevex.carmodel.view.adapter;

import java.util.LinkedList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.view.memo.MemoHolder;

/**
 * Rows of the memo manager, built by MemoActivity as MemoHolders: memoId 1 is a header (the date of
 * one-off memos, one label over the repeating ones) and memoId 2 a memo with its repeat and time.
 */
public final class MemoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final LinkedList items;

    public MemoAdapter(Context context, LinkedList items, MemoDatabase database) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((MemoHolder) items.get(position)).memoId == 1 ? 0 : 1;
    }

    @Override
    public final boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MemoHolder holder = (MemoHolder) items.get(position);
        MemoItem memo = holder.memo;
        if (holder.memoId == 1) {
            View row = convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(memo.repeatType == 0
                    ? DateUtils.formatDateOnly(memo) : parent.getContext().getString(R.string.loop_memo_type));
            return row;
        }
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(memo.content);
        String repeat = memo.repeatType == 0 ? ""
                : parent.getContext().getResources().getStringArray(R.array.edit_memo_repeat)[memo.repeatType] + " ";
        ((TextView) row.findViewById(android.R.id.text2)).setText(repeat + DateUtils.formatTime(memo));
        return row;
    }
}
