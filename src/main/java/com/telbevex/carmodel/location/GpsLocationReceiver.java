/*
 * Receives two broadcasts for LocationService. A custom GPS action carries a "location" extra,
 * which goes to LocationService.handleGpsLocation. A connectivity change queues
 * LocationUtil.uploadLocations on the LocationService executor, so stored locations are sent when
 * the network state changes.
 */
package com.telbevex.carmodel.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.telbevex.carmodel.location.coords.LocationUtil;

final class GpsLocationReceiver extends BroadcastReceiver {  
    final LocationService service;  
  
    GpsLocationReceiver(LocationService svc) {  
        service = svc;  
    }  
  
    @Override
    public final void onReceive(Context context, Intent intent) {  
        if (intent.getAction().equals(  
                "gps_location_broadcastreceiver_action")) {  
            Bundle bundle = intent.getExtras();  
            Location location = (Location) bundle  
                    .getParcelable("location");  
            // A GPS broadcast without a location extra is ignored.
            if (location != null) {
                LocationService.handleGpsLocation(service, location);  
            }  
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The upload is queued on the executor instead of running here, which keeps it out of
            // onReceive, which runs on the main thread.
            LocationService.executor.execute(() -> LocationUtil.uploadLocations(context));
        }  
    }  
}
