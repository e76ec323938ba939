// Stand-in for the AMap search SDK's GeocodeResult: the answer to a geocode request (the app reads
// nothing from it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
