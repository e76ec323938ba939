// Stand-in for the AMap search SDK's BusRouteResult: a bus route answer (the app reads nothing from it).
package com.amap.api.services.route;

public class BusRouteResult {
}
