// Stand-in for the Baidu Location SDK's LocationClient. A fix of its own needs the device's
// GPS/Wi-Fi/cell radios, the vendor's servers and native code, none of which this stand-in has: it
// reports the position that the host gives, the newest last-known location of the platform's
// LocationManager, with the address that the platform's Geocoder finds for it (none without one).
// While the client is started, start() and requestLocation() each answer every registered
// listener on the main thread; with no position on the host the answer is null ("no fix"), which
// the listeners already handle.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	/** Returns 0 when the request was queued, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation fix = hostFix();
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	/** The host's newest known position with its address, or null. */
	private BDLocation hostFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getAllProviders()) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		if (best == null) {
			return null;
		}
		Address address = null;
		try {
			List<Address> found = Geocoder.isPresent() ? new Geocoder(context, Locale.CHINA)
					.getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
			address = found == null || found.isEmpty() ? null : found.get(0);
		} catch (Exception e) {
			address = null;
		}
		if (address == null) {
			return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), best.getBearing(),
					null, null, null, null, null, null);
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), best.getBearing(),
				address.getAddressLine(0), address.getAdminArea(), address.getLocality(), address.getSubLocality(),
				address.getThoroughfare(), address.getSubThoroughfare());
	}
}
