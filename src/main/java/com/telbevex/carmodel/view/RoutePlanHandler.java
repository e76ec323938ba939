/*
 * Handler that holds a RoutePlanActivity; built with the no-argument Handler constructor, it is
 * bound to the looper of the thread that creates it.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.MapView;

final class RoutePlanHandler extends Handler {

    final RoutePlanActivity activity;
    MapView mapView = null;

    RoutePlanHandler(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.obj != null) {
            Object obj = msg.obj;

        }
    }
}
