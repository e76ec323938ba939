/*
 * Adapter over ContentListActivity.items that keeps one IntFlag per row in selections. getView
 * binds each row's text and check drawable and attaches a fresh ContentCheckListener. Select-all
 * and DialSelectedRunnable read the same flags by row index.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.CodeName;
import com.telbevex.carmodel.model.IntFlag;

final class ContentListAdapter extends BaseAdapter {
    
    final ContentListActivity activity;
    LayoutInflater inflater;
    /**
     * Index i matches items index i; it is built once from the item count when the adapter is
     * made.
     */
    ArrayList selections;
    
    public ContentListAdapter(ContentListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // For 3 items this builds IntFlag(0), IntFlag(1) and IntFlag(2).
        int size = activity.items.size();
        selections = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            selections.add(new IntFlag(i));
        }
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder = null;
        View view = null;
        // Inflates only when there is no recycled view and keeps the holder in the view's tag, so
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ContentViewHolder(activity);
            view = inflater.inflate(R.layout.contact_item, null);
            holder.nameText = (TextView)view.findViewById(R.id.contact_item_name);
            holder.numberText = (TextView) view.findViewById(R.id.contact_item_number);
            holder.checkBox = (CheckBox) view.findViewById(R.id.contact_item_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContentViewHolder) convertView.getTag();
        }
        
        // nameText gets the item's code field and numberText its name field.
        holder.nameText.setText(((CodeName) activity.items.get(position)).code);
        holder.numberText.setText(((CodeName) activity.items.get(position)).name);
        // Set on every bind because a recycled view still shows the drawable of the row it last
        // held.
        if (((IntFlag) selections.get(position)).checked) {
            holder.checkBox.setButtonDrawable(activity.normalDrawable);
        } else {
            holder.checkBox.setButtonDrawable(activity.pressedDrawable);
        }
        
        // Replaced on each bind so a recycled box writes to this position's flag, not the old one.
        holder.checkBox.setOnCheckedChangeListener(
                new ContentCheckListener(this, position, holder));
        return view;
    }

}
