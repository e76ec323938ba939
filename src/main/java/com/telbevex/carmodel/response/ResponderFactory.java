/*
 * Chooses how text is answered: the network responder when any connection is up, otherwise the
 * local one.
 */
package com.telbevex.carmodel.response;

import android.content.Context;

import com.telbevex.carmodel.util.NetworkUtil2;

public final class ResponderFactory {
    private static ResponderFactory instance = null;
    private static Object lock = new Object();

    private ResponderFactory() {
    }

    public static ResponderFactory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new ResponderFactory();
            }
        }
        return instance;
    }

    /**
     * Each call checks connectivity again and returns a singleton, so the callback and silence
     * count are kept per responder, not shared between the two.
     */
    public static ResponseHandler create(Context context) {

        if (NetworkUtil2.isWifiOrAnyConnected(context)) {
            return NetworkResponder.getInstance(context);
        } else {
            return LocalResponder.getInstance(context);
        }
    }
}
