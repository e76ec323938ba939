package com.telbevex.carmodel.service;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.MediaStoreUtils;
import com.britezo.VoiceApplication;

/**
 * Uploads the names of all music found in the media store.
 */
final class DaemonPermissionTask implements Runnable {

    final DaemonService daemonService;

    DaemonPermissionTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        CommonUtil2.uploadMusicNames(MediaStoreUtils.getAllMusic(VoiceApplication.getInstance()));
    }
}
