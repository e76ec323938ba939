/*
 * Lists query results: setQuery stores a TextListHolder, and bindContacts shows its text as the
 * title, sets a fixed hint, and attaches a ContactQueryAdapter built from this layout to a
 * ListView sized to hold every item. Only the two-argument constructor inflates the layout and
 * finds the views.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.model.TextListHolder;
import com.telbevex.carmodel.util.CommonUtil2;

public class ShowQueryContactLayout extends LinearLayout {

	Context context = null;
	LayoutInflater inflater = null;
	private View contentView = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private ImageView iconView = null;
	private ImageView iconView2 = null;
	private TextView hintView = null;
	TextListHolder query = null;
	private ListView contactList = null;
	private ContactQueryAdapter contactAdapter = null;
	Handler handler = null;
	
	/**
	 * This constructor and the three-argument one inflate nothing, so every view field stays null
	 * after them.
	 */
	public ShowQueryContactLayout(Context context) {
		super(context);
	}

	public ShowQueryContactLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.voice_querycontact_layout,
				null);

		addView(contentView);
		titleView = (TextView) contentView.findViewById(R.id.subject_title);
		contactList = (ListView) contentView.findViewById(R.id.contact_list);
		// Searched from the layout itself rather than contentView; it finds the view because
		// contentView was added just above.
		hintView = (TextView) findViewById(R.id.title_text);
	}

	public ShowQueryContactLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * setQuery must run first, since the list height is computed from the query's item count.
	 */
	public final void bindContacts() {
		if (query != null) {
			titleView.setText(query.getText());
		}
		if (hintView != null) {
			hintView.setText(R.string.query_hint);
		}
		this.contactAdapter = new ContactQueryAdapter(this);
		contactList.setAdapter(contactAdapter);
		// The height is the item count times the pixel value CommonUtil2.dpToPx returns for 65,
		// e.g. 3 items and a return of 130 give 390 px, so the list is tall enough for every row.
		contactList.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, query.getItems().size() * CommonUtil2.dpToPx(this.context, 65)));
	}

	public final void setHandler(Handler han) {
		this.handler = han;
	}
	
	public final void setQuery(TextListHolder msg) {
		this.query = msg;
	}
}
