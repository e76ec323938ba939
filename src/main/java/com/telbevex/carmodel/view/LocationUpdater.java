/*
 * A LocationListener that handles each non-null fix. It logs the position and stores longitude and
 * latitude on the VoiceApplication singleton, where the search classes read them through getLat
 * and getLongt. Unless the activity is finishing, it then opens dialog 3 when scid is null or
 * empty and dialog 1 otherwise. The provider and status callbacks do nothing.
 */
package com.telbevex.carmodel.view;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

final class LocationUpdater implements LocationListener {
	final VoiceSearchActivity activity;

	LocationUpdater(VoiceSearchActivity voicesearchactivity) {
		activity = voicesearchactivity;
	}

	@Override
	public void onLocationChanged(Location location) {
		System.out.println("---------onLocationChanged()----------");
		if (location != null) {
			String str = String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f", new Object[] {
					Double.valueOf(location.getLongitude()),
					Double.valueOf(location.getLatitude()) });
			Log.d(AppConstants.logTag, str);
			VoiceApplication.getInstance().setLongt(location.getLongitude());
			VoiceApplication.getInstance().setLat(location.getLatitude());
			// The isFinishing check keeps a dialog from opening on an activity that is being
			// closed.
			if (!activity.isFinishing()) {
				if (activity.scid == null || activity.scid.equals("")) {
					activity.showDialog(3);
				} else {
					activity.showDialog(1);
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String s) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}
}
