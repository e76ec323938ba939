package com.telbevex.carmodel.service;

import android.util.Log;

import com.telbevex.carmodel.util.ContactManager2;

/**
 * Releases the contact cache, then logs the count that getContactCount returns afterwards.
 */
final class DaemonContactSyncTask implements Runnable {

    final DaemonService daemonService;

    DaemonContactSyncTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        ContactManager2.getInstance().release();
        Log.d("DaemonService", "getContactSize=" + ContactManager2.getInstance().getContactCount());
    }
}
