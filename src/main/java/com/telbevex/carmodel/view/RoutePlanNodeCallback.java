/*
 * When a suggestion is chosen, builds start and end plan nodes and starts a route search of the
 * activity's routeType. Nothing happens unless activity.routeSearch is true.
 */
package com.telbevex.carmodel.view;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.util.FileUtils;

final class RoutePlanNodeCallback implements SelectionListener {
    
    final RoutePlanActivity activity;
    
    RoutePlanNodeCallback(RoutePlanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void select(int index) {
        if (activity.routeSearch) {
            String cityName = activity.app.getCityName();
            MKPlanNode stNode = new MKPlanNode();
            // A non-empty startPoint is sent by name; otherwise the start is the app's current
            // position in microdegrees, also kept in activity.point, which
            // RoutePlanSearchListener.onGetAddrResult uses as its start.
            if (FileUtils.isNonEmptyString(activity.startPoint)) {
                stNode.name = activity.startPoint;
            } else {
                activity.point = new GeoPoint((int) (activity.app.getLat() * 1E6), (int) (activity.app.getLongt() * 1E6));
                stNode.pt = activity.point;
            }

            MKPlanNode enNode = new MKPlanNode();
            // The end prefers the suggestion's point over its name; index must lie within
            // suggestions.
            if (null != activity.suggestions[index].point) {
                enNode.pt = activity.suggestions[index].point;
            } else {
                enNode.name = activity.suggestions[index].name;
            }
            // endPoint takes enNode.name, which this method sets only when the suggestion has no
            // point.
            activity.endPoint = enNode.name;
            // Any routeType other than walk, bus or car starts no search; transit takes one city,
            // walking and driving one for each end.
            if ("walk".equals(activity.routeType)) {
                activity.search.walkingSearch(cityName, stNode, cityName, enNode);
            } else if ("bus".equals(activity.routeType)) {
                activity.search.transitSearch(cityName, stNode, enNode);
            } else if ("car".equals(activity.routeType)) {
                activity.search.drivingSearch(cityName, stNode, cityName, enNode);
            }
        }
    }
}
