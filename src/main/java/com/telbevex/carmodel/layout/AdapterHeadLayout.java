/*
 * Shows the head row of an expandable list: the constructor inflates expandable_list_item_head
 * into this view and looks up its image and title, and bindItem copies the item's button_label
 * into the title.
 */
package com.telbevex.carmodel.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.BaseLayout;

public class AdapterHeadLayout extends BaseLayout {

	/** The inflated layout, the only child of this view. */
	private View rootView = null;

	private ImageView icon = null;
	private TextView title = null;
	private ImageView indicator = null;

	public AdapterHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = inflater.inflate(R.layout.expandable_list_item_head, null);
		this.addView(rootView);

		// Searched from this view, which reaches into the rootView just added above.
		icon = (ImageView) this.findViewById(R.id.head_image);
		title = (TextView) this.findViewById(R.id.head_title);

	}

	public final void bindItem(BaseItem item) {
		title.setText(item.button_label);
	}
}
