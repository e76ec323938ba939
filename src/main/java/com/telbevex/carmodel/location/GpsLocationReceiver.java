package com.telbevex.carmodel.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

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
            if (location != null) {
                LocationService.handleGpsLocation(service, location);  
            }  
        }  
    }  
}
