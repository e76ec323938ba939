/*
 * Handles Baidu search results for RoutePlanActivity: place lookups, suggestions, an address
 * result and walking, transit and driving routes. Each route result fills activity.grid with text
 * rows, shows the panel with a RouteDetailAdapter over that grid, replaces every map overlay with
 * the new route, zooms to its span and centres on the route's endpoints. A failed route search
 * shows a toast, dismisses progress and falls back to a place search for activity.endPoint. An
 * address result starts a driving search from activity.point to coordinates parsed from endPoint.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.util.CommonUtil2;

final class RoutePlanSearchListener implements MKSearchListener {
    
    final RoutePlanActivity activity;
    
    RoutePlanSearchListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo result, int iError) {
        Log.d("RoutePlanActivity", "onGetAddrResult");
        // A null result is treated like a nonzero error code: toast, dismiss progress, stop.
        if (iError != 0 || result == null) {
            Toast.makeText(activity, activity.getString(R.string.error_not_found_address), Toast.LENGTH_SHORT).show();
            RoutePlanActivity.dismissProgress(activity);
            return;
        }
        
        // The city of the returned address is used for both ends of the driving search.
        String cityName = result.addressComponents.city;
        System.out.println("cityName is " + cityName);
        System.out.println(result.addressComponents.city + result.addressComponents.district
          + result.addressComponents.province + result.addressComponents.street );
        Log.d("RoutePlanActivity", result.addressComponents.city + result.addressComponents.district
                + result.addressComponents.province + result.addressComponents.street + result.addressComponents.streetNumber);
        
        // endPoint must hold two comma-separated integers in microdegrees, latitude first, such as
        // "39915000,116404000"; other text makes Integer.valueOf throw NumberFormatException, and
        // fewer than two parts throws ArrayIndexOutOfBoundsException.
        String[] place = activity.endPoint.split(",");
        MKPlanNode stNode = new MKPlanNode();
        // activity.point must already be set, as RoutePlanNodeCallback does when no start name is
        // given.
        stNode.pt = activity.point;
        MKPlanNode enNode = new MKPlanNode();
        enNode.pt = new GeoPoint(
                Integer.valueOf(place[0]), Integer.valueOf(place[1]));
        activity.search.drivingSearch(cityName, stNode, cityName, enNode);
    }
    
    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int iError) {
        Log.d("RoutePlanActivity", "onGetBusDetailResult");
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
        Log.d("RoutePlanActivity", "onGetDrivingRouteResult");
        if (iError != 0 || result == null) {
            Toast.makeText(activity, activity.getString(R.string.error_not_found_address), Toast.LENGTH_SHORT).show();
            RoutePlanActivity.dismissProgress(activity);
            // Instead of a route, retries by searching the end text as a place.
            activity.searchPlace(activity.endPoint);
            return;
        }
        
        RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);

        // Only the first route of the first plan is listed and drawn.
        MKRoute route = result.getPlan(0).getRoute(0);
        // The grid has numSteps - 1 rows, at least one for the distance, and at least the two
        // columns that RouteDetailAdapter reads.
        activity.grid = new String[Math.max(route.getNumSteps() - 1, 1)][Math.max(route.getNumSteps() - 1, 2)];
        // The reported distance is reduced by 100 before display, so 2350 becomes 2250, which
        // String.format puts into the distance string resource.
        int distance = route.getDistance() - 100;
        
        activity.grid[0][0] = String.format(activity.getString(R.string.distance), distance);
        
        int size = route.getNumSteps();
        if (size > 0) {
            // Row i takes step i, so step 0 and the last step are never listed, and column 1 of
            // every row stays null.
            for (int i = 1; i < (size - 1); i++) {
                String content = route.getStep(i).getContent();
                activity.grid[i][0] = content;
            }
        }

        activity.showPanel();
        activity.listView.setAdapter(new RouteDetailAdapter(activity, activity.grid));

        routeOverlay.setData(result.getPlan(0).getRoute(0));

        MKRoute mkroute = result.getPlan(0).getRoute(0);
        // Without a map view or overlay list the map is left alone, but the list and progress
        // dialog still update.
        if (activity.mapView != null && activity.mapView.getOverlays() != null) {
            // Clearing first leaves only this route on the map, removing any other overlay,
            // including an earlier route.
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(routeOverlay);
            activity.mapView.refresh();

            // Zooms to the overlay's latitude and longitude extent in microdegrees, then centres
            // on the point computed from the route's endpoints.
            activity.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());

            GeoPoint mapCenterPoint = CommonUtil2.computeCenter(RoutePlanActivity.collectEndpoints(mkroute));

            activity.mapView.getController().animateTo(mapCenterPoint);
        }

        RoutePlanActivity.dismissProgress(activity);
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int iError) {
        Log.d("RoutePlanActivity", "onGetPoiDetailSearchResult");
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int iError) {
        Log.d("RoutePlanActivity", "onGetPoiResult");
        // Place results dismiss the progress dialog before being handed over; suggestion results
        // below are handed over without dismissing it.
        RoutePlanActivity.dismissProgress(activity);
        activity.handleSearchResult(result);
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
        Log.d("RoutePlanActivity", "onGetSuggestionResult");
        activity.handleSearchResult(result);
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
        Log.d("RoutePlanActivity", "onGetTransitRouteResult");
        if (iError != 0 || result == null) {
            Toast.makeText(activity, activity.getString(R.string.error_not_found_address), Toast.LENGTH_SHORT).show();
            RoutePlanActivity.dismissProgress(activity);
            activity.searchPlace(activity.endPoint);
            return;
        }
        
        // Only the first transit plan is listed and drawn.
        MKTransitRoutePlan plan = result.getPlan(0);
        
        int numOfRoute = plan.getNumLines();
        if (numOfRoute == 1) {
            activity.grid = new String[numOfRoute][numOfRoute + 1];
        } else {
            activity.grid = new String[numOfRoute][numOfRoute];
        }

        plan.getDistance();

        for (int i = 0; i < numOfRoute; i++) {
            StringBuffer sb = new StringBuffer();
            MKLine line = plan.getLine(i);
            int numOfStation = line.getNumViaStops();
            // Both stops are dereferenced directly, so every line needs a boarding and an
            // alighting stop.
            MKPoiInfo getOnStation = line.getGetOnStop();
            MKPoiInfo getOffStation = line.getGetOffStop();
            String title = line.getTitle();
            String onName = getOnStation.name;
            String offName =  getOffStation.name;

            activity.grid[i][0] = title;

            // Column 1 reads: per_slash text, boarding stop, four spaces, after_slash text,
            // alighting stop, a space, the stop count, then the hop text; boarding at A, alighting
            // at B after 6 stops gives per_slash + "A    " + after_slash + "B 6" + hop.
            sb.append(activity.getString(R.string.per_slash));
            sb.append(onName).append("    ");
            sb.append(activity.getString(R.string.after_slash));
            sb.append(offName).append(" ");
            sb.append(numOfStation).append(activity.getString(R.string.hop));
            
            activity.grid[i][1] = sb.toString();
        }

        TransitOverlay transitOverlay = new TransitOverlay(activity, activity.mapView);

        activity.showPanel();
        activity.listView.setAdapter(new RouteDetailAdapter(activity, activity.grid));

        transitOverlay.setData(result.getPlan(0));

        MKTransitRoutePlan mkroute = result.getPlan(0);
        // Same overlay replacement, zoom and centring as for driving, but the endpoints are
        // collected from the whole transit plan.
        if (activity.mapView != null && activity.mapView.getOverlays() != null) {
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(transitOverlay);
            activity.mapView.refresh();

            activity.mapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());

            GeoPoint mapCenterPoint = CommonUtil2.computeCenter(RoutePlanActivity.collectEndpoints(mkroute));

            activity.mapView.getController().animateTo(mapCenterPoint);
        }

        RoutePlanActivity.dismissProgress(activity);
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
        Log.d("RoutePlanActivity", "onGetWalkingRouteResult");
        if (iError != 0 || result == null) {
            Toast.makeText(activity, activity.getString(R.string.error_not_found_address), Toast.LENGTH_SHORT).show();
            RoutePlanActivity.dismissProgress(activity);
            activity.searchPlace(activity.endPoint);
            return;
        }

        RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);

        MKRoute route = result.getPlan(0).getRoute(0);
        // Builds the grid, list and map exactly as the driving handler does: same sizes, the same
        // 100 taken from the distance, and the first and last steps skipped.
        activity.grid = new String[Math.max(route.getNumSteps() - 1, 1)][Math.max(route.getNumSteps() - 1, 2)];
        int distance = route.getDistance() - 100;
        
        activity.grid[0][0] = String.format(activity.getString(R.string.distance), distance);
        
        int size = route.getNumSteps();
        if (size > 0) {
            for (int i = 1; i < (size - 1); i++) {
                String content = route.getStep(i).getContent();
                activity.grid[i][0] = content;
            }
        }


        activity.showPanel();
        activity.listView.setAdapter(new RouteDetailAdapter(activity, activity.grid));

        routeOverlay.setData(result.getPlan(0).getRoute(0));

        MKRoute mkroute = result.getPlan(0).getRoute(0);
        // Map changes are skipped without a map view or overlay list, while the list and progress
        // still update.
        if (activity.mapView != null && activity.mapView.getOverlays() != null) {
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(routeOverlay);
            activity.mapView.refresh();

            activity.mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());

            GeoPoint mapCenterPoint = CommonUtil2.computeCenter(RoutePlanActivity.collectEndpoints(mkroute));

            activity.mapView.getController().animateTo(mapCenterPoint);
        }

        RoutePlanActivity.dismissProgress(activity);
    }
}
