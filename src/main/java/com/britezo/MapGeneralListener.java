/*
 * Map SDK listener: network-state callbacks are ignored, and permission code 300 clears the
 * application's m_bKeyRight flag.
 */
package com.britezo;

import com.baidu.mapapi.MKGeneralListener;

//常用事件监听，用来处理通常的网络错误，授权验证错误
public final class MapGeneralListener implements MKGeneralListener {
	public final void onGetNetworkState(int iError) {
	}

	public final void onGetPermissionState(int iError) {
		if (iError ==  300) {
			// 授权Key错误：
			VoiceApplication.mDemoApp.m_bKeyRight = false;
		}
	}
}
