// Stand-in for the AMap search SDK's GeocodeSearch. Reverse geocoding needs the vendor's servers,
// which this stand-in cannot reach: getFromLocationAsyn() answers the listener on the main thread
// with no result and a network error code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
	/** Error code this stand-in reports: the vendor's server cannot be reached. */
	private static final int ERROR_NETWORK = 1;

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		final OnGeocodeSearchListener target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onRegeocodeSearched(null, ERROR_NETWORK);
			}
		});
	}

	public interface OnGeocodeSearchListener {
		/** @param rCode 0 on success */
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
