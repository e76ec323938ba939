package com.telbevex.carmodel.view.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.model.AppItem;

/**
 * Recommended apps: name over description, the app's key (its title, which the download
 * broadcasts name) and its status button. The screen fills the list through getItems().
 */
public final class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List items = new ArrayList();

    public AppListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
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
                : inflater.inflate(R.layout.st_layout_recommended_item, parent, false);
        AppItem item = (AppItem) items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.description);
        ((TextView) row.findViewById(R.id.titleTv)).setText(item.title);
        TextView button = (TextView) row.findViewById(R.id.apkBtn);
        AppManager.updateStatusAsync(button, item, true, null);
        button.setOnClickListener(new AppActionClickListener(context, item));
        return row;
    }
}
