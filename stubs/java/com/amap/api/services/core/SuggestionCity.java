// Stand-in for the AMap search SDK's SuggestionCity: a city where a search that found nothing
// would find results.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}
