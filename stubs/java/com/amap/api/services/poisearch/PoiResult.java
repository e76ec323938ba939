// Stand-in for the AMap search SDK's PoiResult: one page of a POI search's answer.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final int pageCount;
	private final ArrayList<PoiItemDetail> pois;
	private final List<SuggestionCity> suggestionCities;

	public PoiResult(PoiSearch.Query query, int pageCount, ArrayList<PoiItemDetail> pois,
			List<SuggestionCity> suggestionCities) {
		this.query = query;
		this.pageCount = pageCount;
		this.pois = pois;
		this.suggestionCities = suggestionCities;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList<PoiItemDetail> getPois() {
		return pois;
	}

	public List<SuggestionCity> getSearchSuggestionCitys() {
		return suggestionCities;
	}
}
