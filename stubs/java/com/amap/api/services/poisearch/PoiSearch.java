// Stand-in for the AMap search SDK's PoiSearch. The vendor's servers can't be had: searchPOIAsyn()
// looks in the stand-in's own place table (standin.Places) for the query's keyword in its city
// and answers the listener on the main thread with the asked page of the places found, or, when
// the city has none, with the cities that have some.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener target = listener;
		if (target == null) {
			return;
		}
		List<Places.Place> found = Places.inCity(query.query, query.city);
		final ArrayList<PoiItemDetail> page = new ArrayList<PoiItemDetail>();
		for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
			page.add(new PoiItemDetail(new LatLonPoint(found.get(i).lat, found.get(i).lon)));
		}
		final List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
		if (found.isEmpty()) {
			for (String city : Places.cities(query.query)) {
				cities.add(new SuggestionCity(city));
			}
		}
		final int pages = (found.size() + query.pageSize - 1) / query.pageSize;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onPoiSearched(new PoiResult(query, pages, page, cities), 0);
			}
		});
	}

	/** What to search for; results are matched to their query by identity. */
	public static class Query {
		private final String query;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public interface OnPoiSearchListener {
		/** @param rCode 0 on success */
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail item, int rCode);
	}
}
