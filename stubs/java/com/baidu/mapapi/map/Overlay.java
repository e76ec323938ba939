// Stand-in for the Baidu Map SDK's Overlay: the base type of the layers held in MapView.getOverlays().
package com.baidu.mapapi.map;

public class Overlay {
}
