package com.telbevex.carmodel.view.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.model.NoticeKeys;

/**
 * Notices of the notice list, newest first as loaded: the content over its send time.
 */
public final class NotifyListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List notices = new ArrayList();

    public NotifyListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** A null list shows no rows. */
    public final void setData(List list) {
        this.notices = list == null ? new ArrayList() : list;
    }

    @Override
    public final int getCount() {
        return notices.size();
    }

    @Override
    public final Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        NoticeKeys notice = (NoticeKeys) notices.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(notice.content);
        ((TextView) row.findViewById(android.R.id.text2)).setText(notice.sendTime);
        return row;
    }
}
