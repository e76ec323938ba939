/*
 * Container view that shows either a plain list or grid of items, or an expandable list of route
 * groups, with an optional header and a tappable address line. Callers pick a header with
 * setHeaderType, then fill the content with setListItems, setGridItems or bindGroups. Each of
 * these sizes its list to show at most four rows (except one expanded group) and attaches adapters
 * and listeners that receive this layout. The plain list starts visible and the expandable list
 * hidden until showExpandableList swaps them.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.TextArrayHolder;
import com.telbevex.carmodel.model.TitledText;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.adapter.CategoryExpandableAdapter;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.List;

public class MoreServListLayout extends LinearLayout {
	Context context;
	public TextView titleView;
	TextView subtitleView;

	private Button actionButton;

	private TextView infoView;
	public ImageView iconView;

	private LinearLayout container;

	private View rootView;
	private View headerView;

	private int mode = 0;
	private BaseItem info;
	Handler handler = null;

	int position = 0;
	public int maxVisibleRows = 4;

	public boolean enabled = true;

	String title = "";
	String subtitle = "";
	String message = "";

	List groups = new ArrayList(0);
	List children = new ArrayList(0);

	/**
	 * Starts at -1, outside any valid row index.
	 */
	int selectedIndex = -1;

	IntCallback itemListener;

	int layoutType = 0;

	private TextView addressView = null;
	private ExpandableListView expandableList = null;

	public ArrayList items;

	ListView listView;

	LayoutInflater inflater;

	/**
	 * Defaults to 1; setDisplayMode only accepts 1, 2 or 3.
	 */
	int displayMode = 1;

	IntCallback selectListener = null;

	IndexTextCallback callback = null;

	/**
	 * Inflates without a parent and adds the result as the only child. The final setAddress(null)
	 * hides the address line until an address is given.
	 */
	public MoreServListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(2130903371, null);

		container = (LinearLayout) rootView
				.findViewById(R.id.recog_select_container);
		listView = (ListView) rootView.findViewById(R.id.candidates_view);
		expandableList = (ExpandableListView) rootView
				.findViewById(R.id.resp_combo_list);
		addressView = (TextView) rootView.findViewById(R.id.resp_cont_address);

		expandableList.setVisibility(View.GONE);

		addView(rootView);

		setAddress(null);
	}

	/**
	 * Sets the list height to row height times row count, capped at four rows. Type 0 sizes the
	 * expandable list with 65 dp rows, type 1 the plain list with 65 dp rows, and type 3 the plain
	 * list with 66 dp rows; other types change nothing. For example, 6 items with type 1 give 4
	 * times CommonUtil2.dpToPx(context, 65).
	 */
	private void setListHeight(int size, int layoutType) {
		switch (layoutType) {
		case 0:
			if (size <= 4) {
				expandableList.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 65) * size));
			} else {
				expandableList.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 65) * 4));
			}
			break;
		case 1:
			if (size <= 4) {
				listView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 65) * size));
			} else {
				listView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 65) * 4));
			}
			break;
		case 3:
			if (size <= 4) {
				listView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 66) * size));
			} else {
				listView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(context, 66) * 4));
			}
			break;
		}
	}

	/**
	 * Asks VoiceApplication for address details; a DetailsAddressCallback holding this layout and
	 * the address receives the reply.
	 */
	static void requestDetailsAddress(MoreServListLayout layout, TitledText address) {
		VoiceApplication.getInstance().getDetailsAddress(new DetailsAddressCallback(layout, address));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void bindListAdapter() {
		MemoListAdapter adapter = new MemoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MoreServScrollListener(this));
	}

	/**
	 * Swaps the two lists: the expandable list is shown and the plain list is set to GONE.
	 */
	public final void showExpandableList() {
		if (null != expandableList) {
			expandableList.setVisibility(View.VISIBLE);
		}

		if (null != listView) {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 1 inflates a header with icon, title, subtitle and action button, and hides its close
	 * button and confirm area. Type 2 inflates an info header with fixed text. Each call appends
	 * the header to container, so repeated calls add more headers.
	 */
	public final void setHeaderType(int type) {
		mode = type;
		if (mode == 1) {
			headerView = inflater.inflate(
					2130903380, null);
			iconView = (ImageView) headerView.findViewById(R.id.header_icon);
			titleView = (TextView) headerView.findViewById(R.id.header_title);
			actionButton = (Button) headerView.findViewById(R.id.confirm_button);
			infoView = (TextView) headerView.findViewById(R.id.confirm_title);

			subtitleView = (TextView) headerView
					.findViewById(R.id.header_subtitle);
			subtitleView.setVisibility(View.VISIBLE);
			
			Button cancel = (Button) headerView.findViewById(R.id.confirm_close_btn);
			LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.confirm_layout);
			cancel.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
		} else if (mode == 2) {
			headerView = inflater.inflate(
					2130903381, null);
			infoView = (TextView) headerView.findViewById(R.id.resp_combo_info);
			infoView.setText(2131493501);
			subtitleView = (TextView) headerView.findViewById(R.id.header_subtitle);
		}

		container.addView(headerView);
	}

	public final void bindGroups(Context context, Handler handler,
			BaseItem baseItem) {
		// Stores the item and gives its routes to a CategoryExpandableAdapter. Group and child
		// clicks go to listeners that share that adapter, item, handler and context.
		this.info = baseItem;
		CategoryExpandableAdapter categoryExpandableAdapter = new CategoryExpandableAdapter(
				context);
		categoryExpandableAdapter.setGroupIcon();
		categoryExpandableAdapter.setGroups(baseItem.routes);
		expandableList.setAdapter(categoryExpandableAdapter);
		expandableList
				.setOnGroupClickListener(new MoreServGroupClickListener(
						this, categoryExpandableAdapter, baseItem,
						handler, context));
		expandableList
				.setOnChildClickListener(new MoreServChildClickListener(
						this, categoryExpandableAdapter, baseItem,
						handler, context));
		// A single route is expanded and sized to show its header plus every child at 50 dp each;
		// for example, 3 children give 4 times dpToPx(50). Several routes use setListHeight type
		// 0, capped at four groups.
		if (baseItem.routes.size() == 1) {
			expandableList.expandGroup(0);
			expandableList.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, CommonUtil2.dpToPx(this.context, 50) * 
					(1 + ((TextArrayHolder)baseItem.routes.get(0)).getItems().size()) 
					));
		} else {
			setListHeight(baseItem.routes.size(), 0);
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A null address hides the line. Otherwise its first text is shown, and taps go to a
	 * MoreServActionClickListener holding that address.
	 */
	public final void setAddress(TitledText address) {
		if (address == null) {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(address.first);
			addressView.setOnClickListener(new MoreServActionClickListener(this, address));
		}
	}

	/**
	 * Layout type 1 gets no item click listener, so setLayoutType must be called before this
	 * method for the type to take effect.
	 */
	public final void setItemListener(IntCallback itemListener) {
		this.itemListener = itemListener;

		if (layoutType != 1) {
			listView.setOnItemClickListener(new MoreServItemClickListener(this));
		}
	}

	public final void setCallback(IndexTextCallback callback) {
		this.callback = callback;
	}

	/**
	 * A null list is stored but leaves the height and adapter unchanged. Otherwise the list is
	 * sized with type 1 rows and rebound.
	 */
	public final void setListItems(ArrayList listItems) {
		this.items = listItems;
		if (items != null) {
			setListHeight(listItems.size(), 1);
			bindListAdapter();
		}
	}

	public final ExpandableListView getExpandableList() {
		return expandableList;
	}

	public final void setLayoutType(int type) {
		this.layoutType = type;
	}

	public final void setSelectListener(IntCallback selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Same as setListItems, but sized with 66 dp rows (type 3).
	 */
	public final void setGridItems(ArrayList gridItems) {
		this.items = gridItems;
		if (items != null) {
			setListHeight(gridItems.size(), 3);
			bindListAdapter();
		}
	}

	public final void disable() {
		enabled = false;
	}

	/**
	 * Values outside 1 to 3 are ignored, leaving the previous mode.
	 */
	public final void setDisplayMode(int mode) {
		if (mode == 1
				|| mode == 2
				|| mode == 3) {
			this.displayMode = mode;
		}
	}

	/**
	 * Stays null unless setHeaderType(1) has created the header.
	 */
	public final Button getActionButton() {
		return actionButton;
	}

	/**
	 * Set only by header types 1 and 2.
	 */
	public final TextView getInfoView() {
		return infoView;
	}

	public final LinearLayout getContainer() {
		return container;
	}

	public final ListView getListView() {
		return listView;
	}
}
