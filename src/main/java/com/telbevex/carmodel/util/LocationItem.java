package com.telbevex.carmodel.util;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat row that names a place (a city) for the map.
 */
final class LocationItem extends BaseItem {

	@Override
	public final void refresh() {
	}
}
