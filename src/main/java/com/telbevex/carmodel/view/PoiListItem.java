/*
 * A BaseItem for map search results that holds its PoiSearchListener; its refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class PoiListItem extends BaseItem {
	final PoiSearchListener owner;

	PoiListItem(PoiSearchListener poisearchlistener) {
		super();
		owner = poisearchlistener;
	}

    @Override
	public void refresh() {

	}
}
