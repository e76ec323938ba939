/*
 * Supplies a fixed menu of twelve text rows, each labelled by a string resource chosen from its
 * position. A row view is reused only when its id is more_layout. Otherwise a new adv_menu_item
 * row is inflated, and a MenuViewHolder caching its label is stored as the row's tag. The row at
 * position 0 shows one of two labels, depending on CommonUtil2.isEnabled.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public final class MenuAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    
    public MenuAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Must match the cases 0 to 11 in getView, so that every row gets a label.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object and all share id 0, so click handling has to work from the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) { 
        MenuViewHolder holder;
        // Any other view, null included, is replaced by a freshly inflated row, so the tag cast
        // only ever sees a MenuViewHolder.
        if (convertView != null && convertView.getId() == R.id.more_layout) {
            holder = (MenuViewHolder) convertView.getTag();
        } else {
        	holder = new MenuViewHolder(this);
            convertView = inflater.inflate(R.layout.adv_menu_item, parent, false);
        	holder.label = (TextView) convertView.findViewById(
        			R.id.menu_prompt_label);
            convertView.setTag(holder);
        }
        
		// Labels are set on every bind, because a reused row still shows the text of its earlier
		// position.
		switch (position) {
		case 0:
			// This is checked again on each bind, so the first label follows the current state
			// whenever the list redraws.
			if (CommonUtil2.isEnabled(VoiceApplication.getInstance())) {
	        	holder.label.setText(R.string.menu_text_sub_a);
			} else {
				holder.label.setText(R.string.menu_text_sub);
			}
			break;
		case 1:
        	holder.label.setText(R.string.getting_started);
        	break;
		case 2:
			holder.label.setText(R.string.menu_text_sub_b);
			break;
		case 3:
			holder.label.setText(R.string.partner_label);
			break;
		case 4:
			holder.label.setText(R.string.menu_text_a);
			break;
		case 5:
			holder.label.setText(R.string.menu_text_left_a);
			break;
		case 6:
			holder.label.setText(R.string.menu_text_b);
			break;
		case 7:
			holder.label.setText(R.string.menu_text_c);
			break;
		case 8:
			holder.label.setText(R.string.menu_text_left_b);
			break;
		case 9:
			holder.label.setText(R.string.menu_text_left_c);
			break;
		case 10:
			holder.label.setText(R.string.menu_text_more);
			break;
		case 11:
			holder.label.setText(R.string.menu_text_qq);
			break;
		// Positions outside 0 to 11 keep whatever label the row already had.
		default:
			break;
		}
		
        return convertView;
    }
}
