// Stand-in for the AMap search SDK's WalkPath: one walking path of a route answer (the app reads nothing from it).
package com.amap.api.services.route;

public class WalkPath {
}
