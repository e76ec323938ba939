/*
 * Reads network state from ConnectivityManager. The active network is captured once in the
 * constructor, while getConnectedNetworkType queries all networks afresh on each call.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkMonitor {
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetworkInfo;

    public NetworkMonitor(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = cm;
        this.activeNetworkInfo = this.connectivityManager
                .getActiveNetworkInfo();
    }

    // Type of a connected network, preferring WIFI (type 1); -1 if none is connected.
    public final int getConnectedNetworkType() {
        int i = -1;
        NetworkInfo[] networkInfos = connectivityManager
                .getAllNetworkInfo();
        if ((networkInfos == null)
                || (networkInfos.length <= 0))
            return i;
        int j = networkInfos.length;
        for (int k = 0; ; k++) {
            if (k >= j)
                break;
            NetworkInfo info = networkInfos[k];
            if (!info.isConnected())
                continue;
            // Once a connected WIFI network has set i to 1, later networks are skipped; otherwise
            // the last connected network wins. Connected mobile (0) then WIFI gives 1, WIFI then
            // mobile also gives 1, and mobile alone gives 0.
            if (i == 1)
                continue;
            i = info.getType();
        }
        return i;
    }
}
