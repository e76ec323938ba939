/*
 * Handles POI search results in two steps. Message 0 draws the POIs as a tap-enabled overlay,
 * centres the map on them and schedules message 1 after refreshInterval. Message 1 then zooms the
 * map to fit the same list. Messages whose obj is null are ignored, and any other what value does
 * nothing.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.util.CommonUtil2;

import java.util.List;

final class PoiResultHandler extends Handler {
    final PoiSearchActivity activity;

    PoiResultHandler(PoiSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message arg5) {
        if (arg5.obj != null) {
            List poiList = ((List) arg5.obj);
            switch (arg5.what) {
                case 0: {
                    // The overlay is filled from activity.poiList, while the centring and the
                    // follow-up message use the list carried in msg.obj.
                    PoiOverlay overlay = new PoiTapOverlay(this.activity, this.activity, this.activity.mapView);
                    overlay.setData(this.activity.poiList);
                    // Old overlays are removed first, so only this result set is drawn.
                    this.activity.mapView.getOverlays().clear();
                    this.activity.mapView.getOverlays().add(overlay);
                    this.activity.mapView.refresh();
                    GeoPoint centerPos = CommonUtil2.computeCenter(poiList);
                    this.activity.mapView.getController().animateTo(centerPos);
                    Message msg = new Message();
                    msg.obj = poiList;
                    msg.what = 1;
                    this.activity.handler.sendMessageDelayed(msg, this.activity.refreshInterval);
                    break;
                }
                case 1: {
                    try {
                        // Any failure while zooming is swallowed, and the map stays as it was
                        // centred.
                        CommonUtil2.zoomMapToFit(poiList, this.activity.mapView);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }
}
