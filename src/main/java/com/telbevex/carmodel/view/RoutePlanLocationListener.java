/*
 * Receives Baidu location fixes for RoutePlanActivity and moves its my-location overlay and map to
 * each one. A fix is ignored until the activity's location data, map controller, map view and
 * overlay all exist, so fixes arriving before setup completes are dropped. Each accepted fix
 * copies latitude, longitude, radius and direction into the shared locationData, refreshes the
 * map, dismisses the progress dialog and animates to the point. Any exception is sent to the
 * analytics error log rather than propagating.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public final class RoutePlanLocationListener implements BDLocationListener {
	
    final RoutePlanActivity activity;

    public RoutePlanLocationListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
    	if (null == location) {
    		return ;
    	}
    	
    	if (activity.locationData == null) {
    		return ;
    	}
    	
    	if (activity.mapController == null) {
    		return ;
    	}
    	
    	if (activity.mapView == null) {
    		return ;
    	}
    	
    	if (activity.locationOverlay == null) {
    		return ;
    	}
    	
        Log.i("RoutePlanActivity", "MyLocationListenner :\u3000onReceiveLocation");
        try {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            location.getAddrStr();
            location.getCity();
            location.getProvince();
            location.getDistrict();
            activity.locationData.accuracy = location.getRadius();

            activity.locationData.direction = location.getDerect();
            // The overlay reads the updated locationData, so the fields must be written before
            // setData and refresh.
            activity.locationOverlay.setData(activity.locationData);
            activity.mapView.refresh();
            
            if (activity.locationData != null && activity.mapController != null) {
                RoutePlanActivity.dismissProgress(activity);
                // GeoPoint takes microdegrees: a latitude of 39.915 becomes (int) 39915000.0 =
                // 39915000, the cast truncating toward zero.
                activity.mapController.animateTo(new GeoPoint(
                        (int) (activity.locationData.latitude * 1E6), (int) (activity.locationData.longitude * 1E6)));
            }
        } catch (Exception e) {
            AnalyticsFactory.create().logError(VoiceApplication.getInstance(), "RoutePlanActivity",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
