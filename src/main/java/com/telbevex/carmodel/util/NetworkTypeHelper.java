/*
 * Classifies the active connection on a 0 to 4 scale by its type name, the proxy setting and the
 * radio technology. Only a connected active network counts, so no connection gives 0, and so does
 * a type name that is neither MOBILE nor WIFI, such as ETHERNET.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class NetworkTypeHelper {
    /**
     * @return 0 无连接或其他网络, 1 使用代理的移动网络, 2 慢速移动网络, 3 快速移动网络, 4 WIFI
     */
    public static int getNetworkType2(Context context) {
        int networkType = 0;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // below turns that into 0.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            if (type.equalsIgnoreCase("MOBILE")) {
                // A mobile connection with a default proxy host set is classed 1 before the radio
                // type is examined. An empty or null host goes on to the speed check.
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // true 表示 3G 及更快的网络
                    boolean isMobileNetwork = false;
                    // Radio types not named in either group leave isMobileNetwork false, so they
                    // count as slow (2), just like GPRS or EDGE. UMTS, the HSPA variants, EVDO,
                    // EHRPD, LTE and NR count as fast (3).
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            isMobileNetwork = false;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_NR:
                            isMobileNetwork = true;
                            break;
                    }

                    if (isMobileNetwork) {
                        networkType = 3;
                    } else {
                        networkType = 2;
                    }
                } else {
                    networkType = 1;
                }
            } else if (type.equalsIgnoreCase("WIFI")) {
                networkType = 4;
            }
        }
        return networkType;
    }
}
