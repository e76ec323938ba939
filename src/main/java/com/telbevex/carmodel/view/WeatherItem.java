/*
 * Weather chat item tied to the WeatherTask that built it; its refresh is a no-op.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class WeatherItem extends BaseItem {
	final WeatherTask owner4;

	WeatherItem(WeatherTask parent) {
		owner4 = parent;
	}

	@Override
	public void refresh() {
	}
}
