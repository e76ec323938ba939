/*
 * Builds list rows from the MapItem list held by MoreServListLayout, picking a row layout from the
 * layout's displayMode and, in mode 1, its layoutType. A row is inflated only when no view is
 * offered for reuse. Its view references go into a MoreServHolder stored as the view's tag, and
 * later binds read them back from there. Each bind then fills text, icons and visibility from the
 * item at the position and attaches per-position click listeners that call the layout's listeners.
 * Mode 3 rows also record their title and edit views in the layout's groups and children lists.
 */
package com.telbevex.carmodel.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.DrawableLoader;

final class MemoListAdapter extends BaseAdapter {

	MemoListAdapter(MoreServListLayout moreservlistlayout) {
		layout = moreservlistlayout;
	}

	/**
	 * Counts the layout's items list directly; the adapter keeps no copy of its own.
	 */
	public final int getCount() {
		return layout.items.size();
	}

	public final Object getItem(int position) {
		return (MapItem) layout.items.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows its item only while the items keep their
	 * order.
	 */
	public final long getItemId(int position) {
		return (long) position;
	}

	/**
	 * Works in two phases: build or reuse the holder, then bind the item at position. Reuse relies
	 * on the recycled row having been inflated for the same displayMode and layoutType, because
	 * its holder has only the views that were found for that layout.
	 */
	public final View getView(final int position, View rowView, ViewGroup viewgroup) {
		MoreServHolder lHolder;
		if (rowView == null) {
			if (layout.displayMode == 1) {
				lHolder = new MoreServHolder(layout);
				// Any layoutType other than 1 or 2 takes the default single layout. Types 0 and 2
				// both find rows A and B, while type 1 looks up no listRowA.
				switch (layout.layoutType) {
				default:
					rowView = layout.inflater.inflate(
							R.layout.list_normal_image_row_single, null);
					lHolder.listRowA = (LinearLayout) rowView
							.findViewById(R.id.list_row_a);
					lHolder.listRowB = (LinearLayout) rowView
							.findViewById(R.id.list_row_b);
					lHolder.durationView = (TextView) rowView
							.findViewById(R.id.line_b);
					lHolder.iconE = (ImageView) rowView
							.findViewById(R.id.row_icon_a);
					lHolder.iconD = (ImageView) rowView
							.findViewById(R.id.row_icon_b);
					lHolder.titleView = (TextView) rowView
							.findViewById(R.id.line_a);
					lHolder.subtitleView = (TextView) rowView
							.findViewById(R.id.subline_a);
					break;

				case 1:
					rowView = layout.inflater
							.inflate(R.layout.list_large_icon_row, null);
					lHolder.listRowB = (LinearLayout) rowView
							.findViewById(R.id.list_row_b);
					lHolder.durationView = (TextView) rowView
							.findViewById(R.id.line_b);
					lHolder.iconE = (ImageView) rowView
							.findViewById(R.id.row_icon_a);
					lHolder.iconD = (ImageView) rowView
							.findViewById(R.id.row_icon_b);
					lHolder.titleView = (TextView) rowView
							.findViewById(R.id.line_a);
					lHolder.subtitleView = (TextView) rowView
							.findViewById(R.id.subline_a);
					break;

				case 2:
					rowView = layout.inflater.inflate(
							R.layout.list_normal_image_row_double, null);
					lHolder.listRowA = (LinearLayout) rowView
							.findViewById(R.id.list_row_a);
					lHolder.listRowB = (LinearLayout) rowView
							.findViewById(R.id.list_row_b);
					lHolder.durationView = (TextView) rowView
							.findViewById(R.id.line_b);
					lHolder.iconE = (ImageView) rowView
							.findViewById(R.id.row_icon_a);
					lHolder.iconD = (ImageView) rowView
							.findViewById(R.id.row_icon_b);
					lHolder.titleView = (TextView) rowView
							.findViewById(R.id.line_a);
					lHolder.subtitleView = (TextView) rowView
							.findViewById(R.id.subline_a);
					break;
				}
				rowView.setTag(lHolder);
			} else if (layout.displayMode == 3) {
				lHolder = new MoreServHolder(layout);
				rowView = layout.inflater.inflate(R.layout.list_editable_row,
						null);
				lHolder.titleView = (TextView) rowView.findViewById(R.id.line_a);
				lHolder.editView = (EditText) rowView.findViewById(R.id.line_details);
				// These are added only when a row is inflated, so each inflated row is recorded
				// once, and its entries later show whichever item is bound to that row.
				layout.groups.add(lHolder.titleView);
				layout.children.add(lHolder.editView);
				lHolder.iconB = (ImageView) rowView.findViewById(R.id.icon);
				rowView.setTag(lHolder);
			} else {
				lHolder = new MoreServHolder(layout);
				rowView = layout.inflater
						.inflate(2130903375, null);
				lHolder.iconA = (ImageView) rowView
						.findViewById(R.id.row_icon_a);
				lHolder.titleView = (TextView) rowView.findViewById(R.id.line_a);
				rowView.setTag(lHolder);
			}
		} else {
			lHolder = (MoreServHolder) rowView.getTag();
		}
		MapItem mapitem;
		if (layout.displayMode == 1) {
			mapitem = (MapItem) layout.items.get(position);
			switch (layout.layoutType) {
			default:
				// An expanded item shows row B, with the memo_alarm string followed by its label,
				// and hides row A. Otherwise row A shows and row B is hidden (0 is VISIBLE, 8 is
				// GONE).
				if (mapitem.expanded) {
					lHolder.durationView.setText((new StringBuilder())
							.append(layout.context
									.getText(R.string.memo_alarm)).append(mapitem.label)
							.toString());
					lHolder.listRowA.setVisibility(8);
					lHolder.listRowB.setVisibility(0);
				} else {
					lHolder.listRowA.setVisibility(0);
					lHolder.listRowB.setVisibility(8);
				}
				lHolder.titleView.setText(mapitem.subtitle);
				lHolder.subtitleView.setText(mapitem.address);

				// With a url the row shows two loaded images: the url image in the right-hand
				// icon, looked up here and kept in the holder, and the tag image in iconD. Without
				// a url, the item's local icon goes in iconE.
				if (mapitem.url != null) {

					lHolder.iconC = (ImageView) rowView
							.findViewById(R.id.row_icon_b_right);
					lHolder.iconC.setVisibility(View.VISIBLE);
					lHolder.iconC.setTag(mapitem.url);
					// The image view is tagged with the same key passed to the loader. A non-null
					// return is set at once; on null the view keeps whatever image it had.
					Drawable drawable1 = DrawableLoader.getInstance()
							.loadDrawable(mapitem.url,
									new ImageTagUpdaterA(this));
					if (drawable1 != null) {
						lHolder.iconC.setImageDrawable(drawable1);
					}

					// iconA is re-pointed on every bind to the icon view in use, so the click
					// setup below always applies to the visible icon.
					lHolder.iconA = lHolder.iconD;
					lHolder.iconA.setTag(mapitem.tag);
					Drawable drawable = DrawableLoader.getInstance()
							.loadDrawable(mapitem.tag,
									new ImageTagUpdaterB(this));
					if (drawable != null) {
						lHolder.iconA.setImageDrawable(drawable);
					}
					lHolder.iconE.setVisibility(View.GONE);
					lHolder.iconD.setVisibility(View.VISIBLE);
				}

				else {
					lHolder.iconA = lHolder.iconE;
					lHolder.iconA.setImageDrawable(mapitem.icon);
					lHolder.iconE.setVisibility(0);
					lHolder.iconD.setVisibility(8);
					// iconC stays null until an earlier bind of this row had a url, hence the
					// check.
					if (lHolder.iconC != null) {
						lHolder.iconC.setVisibility(View.GONE);
					}
				}
				// A non-selected item clears the listener, so a recycled row does not keep one
				// from an earlier item.
				if (mapitem.selected) {
					lHolder.iconA.setOnClickListener(new ItemIconClickListener(this, position));
				} else {
					lHolder.iconA.setOnClickListener(null);
					lHolder.iconA.setClickable(false);
				}
				break;

			// In type 1 the icon is drawn as iconD's background and iconD is the selectable
			// button, while iconE forwards clicks to the item listener for every item.
			case 1:
				lHolder.titleView.setText(mapitem.subtitle);
				lHolder.subtitleView.setText(mapitem.address);
				lHolder.iconA = lHolder.iconE;
				lHolder.iconD.setBackgroundDrawable(mapitem.icon);
				if (mapitem.selected) {
					lHolder.iconD
							.setOnClickListener(new ItemButtonClickListener(this,position));
				} else {
					lHolder.iconD.setOnClickListener(null);
					lHolder.iconD.setClickable(false);
				}
				lHolder.iconE.setOnClickListener(new ItemClickListener(this, position));
				break;

			// This is the default case without url images: the local icon always goes in iconE,
			// and iconD stays hidden.
			case 2:
				if (mapitem.expanded) {
					lHolder.durationView.setText((new StringBuilder())
							.append(layout.context
									.getText(R.string.memo_alarm)).append(mapitem.label)
							.toString());
					lHolder.listRowA.setVisibility(8);
					lHolder.listRowB.setVisibility(0);
				} else {
					lHolder.listRowA.setVisibility(0);
					lHolder.listRowB.setVisibility(8);
				}
				lHolder.titleView.setText(mapitem.subtitle);
				lHolder.subtitleView.setText(mapitem.address);
				lHolder.iconA = lHolder.iconE;
				lHolder.iconA.setImageDrawable(mapitem.icon);
				lHolder.iconE.setVisibility(0);
				lHolder.iconD.setVisibility(8);
				if (mapitem.selected) {
					lHolder.iconA
							.setOnClickListener(new ItemSecondaryClickListener(this,position));
				} else {
					lHolder.iconA.setOnClickListener(null);
					lHolder.iconA.setClickable(false);
				}
				break;
			}
		} else if (layout.displayMode == 3) {
			// The title and the edit box both start from the item's subtitle.
			mapitem = (MapItem) layout.items.get(position);
			lHolder.titleView.setText(mapitem.subtitle);
			lHolder.editView.setText(mapitem.subtitle);
			// The edit toggle is shown only for visible items; a hidden item is reset to GONE
			// when a row is recycled.
			if (mapitem.visible) {						
				lHolder.iconB.setVisibility(View.VISIBLE);
				lHolder.iconB.setOnClickListener(new EditToggleClickListener(this, position, lHolder, position));
			} else {
				lHolder.iconB.setVisibility(View.GONE);
			}
		} else {
			mapitem = (MapItem) layout.items.get(position);
			// A null icon hides the view, and a later row with an icon makes it visible
			// again.
			if (mapitem.icon == null) {
				lHolder.iconA.setVisibility(8);
			} else {
				lHolder.iconA.setImageDrawable(mapitem.icon);
				lHolder.iconA.setVisibility(0);
			}
			if (mapitem.selected) {
				lHolder.iconA.setOnClickListener(new PositionClickListenerB(this,position));
			} else {
				lHolder.iconA.setOnClickListener(null);
				lHolder.iconA.setClickable(false);
			}
			lHolder.titleView.setText(mapitem.subtitle);
		}
		return rowView;
	}

	/**
	 * The owning layout, which supplies the items, inflater, context, mode fields and the
	 * listeners that the row click handlers call.
	 */
	final MoreServListLayout layout;
}
