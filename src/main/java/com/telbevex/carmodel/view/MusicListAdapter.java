/*
 * Shows a list of MusicEntity rows followed by one footer row. Positions below data.size() are
 * type 1 and bind the title, one-based index, icon, artist and duration. The last position is type
 * 2 and shows the load state, with a click that calls the layout listener's onFinish. Row views
 * are inflated once per type and reused through a MusicViewHolder kept in the tag. The playing row
 * is marked through layout.playingPosition.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.util.FileUtils;

import java.util.List;

final class MusicListAdapter extends BaseAdapter {
	final MusicListLayout layout;
	
	/**
	 * Android requires every value from getItemViewType to lie in the range 0 to
	 * getViewTypeCount() - 1, so type 2 needs a count of at least 3.
	 */
	int viewTypeCount = 3;
    private LayoutInflater inflater = null;
    private List data = null;
    private MusicEntity currentItem = null;
    
    MusicListAdapter(MusicListLayout layout, Context context, List list) {
    	this.layout = layout;
    	
        inflater = LayoutInflater.from(context);
        
        // data is still null when the constructor runs, so this branch stores the list and
        // notifies the layout.
        if (this.data == null) {
    		this.data = list;
    		MusicListLayout.notifyListChanged(layout);
    	} else if (this.data != null) {
    		if (!this.data.equals(list)) {
    			this.data = list;
    			MusicListLayout.notifyListChanged(layout);
    		} else {
    			this.data = list;
    		}
    	} else {
    		this.data = list;
    	}
    }
    
	/**
	 * Only swaps the list reference, and rows do not redraw until the adapter is notified.
	 */
	public void setData(List list) {
		this.data = list;
	}

    @Override
    public int getCount() {
        // The extra row is the footer, so an empty list still yields a count of 1.
        return this.data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // This is valid only for positions below data.size(); the footer position has no matching
        // list element.
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, positions 0 to 4 are type 1 and position 5 is type 2.
        if (position < this.data.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is used only when a row is inflated; a reused row takes its holder from the
        // tag.
        MusicViewHolder holder = new MusicViewHolder(layout);
        
        // The framework passes back only views of the same type, so the tag holds a holder whose
        // fields match this row.
        if (convertView == null) {
            switch (getItemViewType(position)) {
            case 1:
                convertView = inflater.inflate(R.layout.adv_music_list_item, null);
    			holder.titleView = (TextView) convertView
    			.findViewById(R.id.audio_item_title);
    			holder.durationView = (TextView) convertView
    			.findViewById(R.id.audio_local_index);
    			holder.iconView = (ImageView) convertView
    			.findViewById(R.id.current_position_icon);
                holder.artistView = (TextView) convertView
                .findViewById(R.id.audio_item_index);
                holder.indexView = (TextView) convertView
                .findViewById(R.id.list_item_prefix);
                break;
            case 2:
                convertView = inflater.inflate(R.layout.audio_item_more, null);
    			holder.emptyView = (TextView) convertView
    			.findViewById(R.id.audio_more_prompt);
                break;
            }

            convertView.setTag(holder);
        } else {
        	holder = (MusicViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
        case 1:
        	// currentItem is overwritten on each bind, so it refers only to the last row drawn.
        	currentItem = (MusicEntity) this.data.get(position);
            if (currentItem != null) {
    			holder.titleView.setText(currentItem.title);
    			// The index shown is one-based: position 0 shows "1".
    			holder.indexView.setText(position + 1 + "");
    			
    			String duration = currentItem.durationText;
    			if (currentItem.isTimed) {
    				if (FileUtils.isNonEmptyString(duration)) {
    		    		// A timed duration must be "minutes:seconds" with numeric parts, or
    		    		// parseInt throws. For example, "3:5" becomes "03:05".
    		    		String[] minsec = duration.split(":");
    		    		duration = String.format("%02d:%02d", 
    		    				Integer.parseInt(minsec[0]), Integer.parseInt(minsec[1]));
    				}
    				
    				holder.iconView.setImageResource(R.drawable.news_listening);
    				holder.artistView.setText(currentItem.album);
    				holder.durationView.setText(duration);
    			} else {
    				holder.iconView.setImageResource(R.drawable.freq_listening);
    				
    	    		String author = currentItem.singer.replaceAll("[^\u4e00-\u9fa5]", "");
    	    		holder.artistView.setText(author);
    				holder.durationView.setText(duration);
    			}
    			
    			// The selection is also cleared on the other rows, because reused rows would
    			// otherwise keep the mark.
    			if (layout.playingPosition == position) {
    				holder.titleView.setSelected(true);
    			} else {
    				holder.titleView.setSelected(false);
    			}
    		}
            break;
        
        case 2:
    		// State 0 offers a clickable "load more", state 1 shows loading and state 2 shows
    		// failure, both of them disabled. Any other value leaves the previous text.
    		switch (layout.loadState) {
    		case 0:
    			holder.emptyView.setText(R.string.load_more);
    			holder.emptyView.setEnabled(true);
    			break;
    			
    		case 1:
    			holder.emptyView.setText(R.string.loading);
    			holder.emptyView.setEnabled(false);
    			break;
    			
    		case 2:
    			holder.emptyView.setText(R.string.load_failed);
    			holder.emptyView.setEnabled(false);
    			break;
    		}
    		
    		// The click always goes to the layout listener's onFinish. While the footer is
    		// disabled, no clicks are delivered to it.
    		holder.emptyView.setOnClickListener(new MoreButtonClickListener(this));
            break;
        }
        
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
