// Stand-in for the Baidu Location SDK's BDLocationListener: receives fixes from LocationClient
// (a null fix means none could be had).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
