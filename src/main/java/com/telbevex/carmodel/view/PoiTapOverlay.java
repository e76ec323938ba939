/*
 * POI overlay whose tap runs the base handling, logs the tap and shows the tapped POI's name in a
 * toast. It then reports the tap as consumed.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;

public final class PoiTapOverlay extends PoiOverlay {
    final PoiSearchActivity activity;

    /**
     * The first argument is the toast context, and the second is handed to PoiOverlay.
     * PoiResultHandler passes the same activity for both.
     */
    public PoiTapOverlay(PoiSearchActivity activity, Activity activity2, MapView view) {
        super(activity2, view);
        this.activity = activity;
    }

    @Override
    protected final boolean onTap(int arg4) {
        super.onTap(arg4);
        Log.d("PoiSearchActivity", "onTap");
        MKPoiInfo info = this.getPoi(arg4);
        Toast.makeText(this.activity, info.name, Toast.LENGTH_SHORT).show();
        return true;
    }
}
