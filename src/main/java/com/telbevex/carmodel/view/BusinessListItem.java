/*
 * A BaseItem for business search results that holds its NearbySearchThread; its refresh does
 * nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class BusinessListItem extends BaseItem {
	final NearbySearchThread owner;

	BusinessListItem(NearbySearchThread nearbysearchthread) {
		super();
		owner = nearbysearchthread;
	}

    @Override
	public void refresh() {

	}
}
