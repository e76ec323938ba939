/*
 * List adapter for the black-list screen that shows one row per NamePair, with the name as title,
 * the value as subtitle and a checkbox. Each bind attaches a fresh ItemCheckedListener carrying
 * the row position, so check changes can be tied back to an entry in items.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telbevex.carmodel.model.NamePair;

import java.util.ArrayList;

final class BlackListAdapter2 extends BaseAdapter {

    /**
     * Raw list whose elements are cast to NamePair in getView; any other element type fails there.
     */
    ArrayList items;
    final BlackListActivity activity;
    private LayoutInflater inflater;
    private Context context;

    public BlackListAdapter2(BlackListActivity blacklistactivity, Context context1) {
        super();
        this.activity = blacklistactivity;
        context = context1;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        items = new ArrayList();
    }

    /**
     * Replaces the list reference without notifying the view; the caller must call
     * notifyDataSetChanged for the new rows to appear.
     */
    public final void setItems(ArrayList arraylist) {
        items = arraylist;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns null for every position, so callers must read entries from items directly.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The row id is simply the position.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder3 viewholder3;
        NamePair namepair;
        // New rows are inflated once and their child views cached in a ViewHolder3 tag; recycled
        // rows reuse that holder and skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(0x7f030015, null);
            viewholder3 = new ViewHolder3(activity, (byte) 0);
            viewholder3.title = (TextView) view.findViewById(0x7f08010f);
            viewholder3.subtitle = (TextView) view.findViewById(0x7f080110);
            viewholder3.checkBox = (CheckBox) view.findViewById(0x7f080111);
            view.setTag(viewholder3);
        } else {
            viewholder3 = (ViewHolder3) view.getTag();
        }
        namepair = (NamePair) items.get(i);
        viewholder3.title.setText(namepair.name);
        viewholder3.subtitle.setText(namepair.value);

        // A reused checkbox is unchecked first, which its old listener ignores; a new listener is
        // then set on every bind so that it reports the current position.
        viewholder3.checkBox.setChecked(false);
        viewholder3.checkBox
                .setOnCheckedChangeListener(new ItemCheckedListener(this, i));
        return view;
    }
}
