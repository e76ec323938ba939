package com.telbevex.carmodel.view.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for a simple list entry: an icon, a name, a value and a detail line.
 */
public final class ItemViewHolder extends BaseViewHolder {
	
	public ImageView itemIcon;

	public TextView nameText;

	public TextView valueText;
	
	public TextView detailText;
	
}
