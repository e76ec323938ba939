package com.telbevex.carmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Makes the Robolectric host look like a phone in a car: connected over Wi-Fi, as a device
 * reports it (with its type name).
 */
public final class TestHost {

	private TestHost() {
	}

	public static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		Shadows.shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** A phone with a SIM card: the network's subscriber id (IMSI) that the app's requests name. */
	public static void sim() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(tm).setSubscriberId("460001234567890");
		// The app keeps the first id that it read; a request made at its start, before the card
		// was in, kept the no-card id.
		RuntimeEnvironment.getApplication().getSharedPreferences(
				com.telbevex.carmodel.common.AppConstants.settingsKey, Context.MODE_PRIVATE)
				.edit().remove(com.telbevex.carmodel.common.AppConstants.imsiKey).commit();
	}

	/** No network at all (no active connection). */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * The phone knows where it is: the platform's last known GPS position, and the address that
	 * its geocoder finds there (tests that use it run with the shadow HostGeocoder).
	 */
	public static void position(double lat, double lng, String city, String street) {
		android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		Shadows.shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
		android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
		address.setLocality(city);
		address.setThoroughfare(street);
		address.setAddressLine(0, city + street);
		HostGeocoder.addresses = java.util.Collections.singletonList(address);
	}

	/** A phone with its SD card mounted (external storage), where the app keeps its files. */
	public static void sdCard() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	/** The platform's geocoder on this host: every Geocoder finds the address that position() gave. */
	@org.robolectric.annotation.Implements(android.location.Geocoder.class)
	public static class HostGeocoder {
		static java.util.List<android.location.Address> addresses = java.util.Collections.emptyList();

		@org.robolectric.annotation.Implementation
		protected static boolean isPresent() {
			return true;
		}

		@org.robolectric.annotation.Implementation
		protected java.util.List<android.location.Address> getFromLocation(double lat, double lng, int max) {
			return addresses;
		}
	}
}
