// Stand-in for the Baidu Map SDK's MKGeneralListener: the callbacks for network and key-check state.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
