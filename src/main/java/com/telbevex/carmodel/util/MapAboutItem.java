package com.telbevex.carmodel.util;

import com.telbevex.carmodel.model.BaseItem;

/**
 * Chat row with places found around a location ("map_about"); the places are its children.
 */
final class MapAboutItem extends BaseItem {

	@Override
	public final void refresh() {
	}
}
