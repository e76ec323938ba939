/*
 * Adapter showing one TextView row per string in its items list, with rows inflated by the
 * layout's inflater and reused through a SelectListItemHolder kept as each view's tag.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class SelectListAdapter extends BaseAdapter {

    final SelectListLayout layout;
    
    /**
     * Null until setItems is called; meanwhile getCount reports 0 rows.
     */
    List<String> items = null;
    
    public SelectListAdapter(SelectListLayout layout) {
        this.layout = layout;
    }
    
    /**
     * Stores the list as given; the adapter does not notify the list view itself.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read the items elsewhere, as SelectItemClickListener reads
        // layout.items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectListItemHolder holder;
        if (convertView == null) {
            // A recycled view keeps its holder tag, so findViewById runs only once for each newly
            // inflated row.
            convertView = layout.inflater.inflate(R.layout.select_list_item_layout, null);
            holder = new SelectListItemHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.select_list_item_label);
            convertView.setTag(holder);
        } else {
            holder = (SelectListItemHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            holder.label.setText(items.get(position));
        }
        return convertView;
    }
}
