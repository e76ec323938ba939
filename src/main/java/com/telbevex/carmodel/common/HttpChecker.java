/*
 * Posts a JSON string to the sync URL and reports whether the server answered exactly OK.
 */
package com.telbevex.carmodel.common;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.io.OutputStream;

public final class HttpChecker {
    /**
     * helper method of sending the given json to server and check whether server response is OK
     * @return 1-ok, 0-failed
     */
    public static int sendAndCheckOk(String json) {
        // A null json returns 0 without opening a connection.
        if (json == null) {
            return 0;
        }

        int installedLength;
        String output = "";
        NetworkUtil2 request = null;
        try {
            request = new NetworkUtil2(AppConstants.syncAppsUrl, 30000);
            request.enableCompression();
            request.connect();
            OutputStream out = request.getOutput();
            // The body is sent as UTF-8 bytes after connect().
            out.write(json.getBytes("utf-8"));

            output = request.readResponse();
        } catch (Exception e) {
            // On failure the stack trace goes to a new tracker and output stays empty, which gives
            // 0.
            AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "AppMgrInternet",
                    CommonUtil2.stackTraceToString(e));
        } finally {
            // Released in finally, whether the exchange worked or threw.
            if (request != null) {
                request.release();
            }
        }
        // Exact, case-sensitive compare: "OK" gives 1, and anything else, "ok" included, gives 0.
        installedLength = (output.equals("OK")) ? 1 : 0;
        return installedLength;
    }
}
