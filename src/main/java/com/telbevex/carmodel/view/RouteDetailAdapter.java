package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.util.FileUtils;

/**
 * Shows rows of string pairs: [0] is the title and [1] is an optional subtitle.
 */
final class RouteDetailAdapter extends BaseAdapter {
	  private LayoutInflater inflater = null;
	  private String[][] items =  null;
	  
	  RouteDetailAdapter(Context context, String[][] stringsArray) {
	    this.inflater = LayoutInflater.from(context);
	    this.items = stringsArray;
	  }

	  @Override
	  public final int getCount() {
	      return items.length;
	  }

	  @Override
	  public final Object getItem(int position) {
	    return items[position];
	  }

	  @Override
	  public final long getItemId(int position) {
	    return position;
	  }

	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
	    ChatViewHolder viewHolder = null;
	    // Recycled views reuse the holder stored in their tag, so each row is inflated only once.
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.device_detail_chat_list_item, null);
	        viewHolder = new ChatViewHolder();
	        viewHolder.titleView = (TextView) convertView.findViewById(R.id.chatting_content_itv);
	        viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.chatting_subtitle_itv);
	        convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (ChatViewHolder) convertView.getTag();
	    }
	    viewHolder.titleView.setText(items[position][0]);
	    // Each row array must have at least two elements, or this access throws.
	    String hint = items[position][1];
	    if (FileUtils.isNonEmptyString(hint)) {
	    	viewHolder.subtitleView.setVisibility(View.VISIBLE);
	    	viewHolder.subtitleView.setText(hint);
	    } else {
	    	viewHolder.subtitleView.setVisibility(View.GONE);
	    }
	    return convertView;
	  }
}
