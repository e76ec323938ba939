package com.telbevex.carmodel.view.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.model.DataHelper;

/**
 * Saved speak formats of one type: the name over the text that is spoken.
 */
public final class FormatAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List items;

    public FormatAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final void setItems(List items) {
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        DataHelper format = (DataHelper) items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(format.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(format.speakContent);
        return row;
    }
}
