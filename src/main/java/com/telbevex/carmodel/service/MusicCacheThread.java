package com.telbevex.carmodel.service;

import android.os.Environment;

import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.model.DownloadItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;

import java.io.File;

/**
 * Low-priority background thread that caches the current track to external storage and then plays
 * the file.
 */
final class MusicCacheThread extends Thread {

    final MusicService musicService;

    MusicCacheThread(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void run() {
        // Priority 10 is THREAD_PRIORITY_BACKGROUND.
        android.os.Process.setThreadPriority(10);
        if (NetworkUtil2.isNetworkAvailable(this.musicService)) {
            // Caching runs only on the channel build or while wakeup is on, with network and
            // mounted storage.
            if (ChannelConfig.isHdscChannel() || CommonUtil2.isWakeupOn()) {
                if (FileUtils.isExternalStorageMounted()) {
                    if (FileUtils.createExternalDir("TelbeVexMusic") && this.musicService.musicEntity != null) {
                        if (this.musicService.musicEntity.cacheable) {
                            File[] listFiles;
                            // The channel build stores the cache on its second card path.
                            if (ChannelConfig.isHdscChannel()) {
                                listFiles = new File(new StringBuilder("/mnt/sdcard2/").append("TelbeVexMusic").toString()).listFiles();
                            } else {
                                listFiles = new File(Environment.getExternalStorageDirectory() + File.separator + "TelbeVexMusic").listFiles();
                            }
                            // Total cache size in bytes.
                            long j = 0;
                            for (File file : listFiles) {
                                j += file.length();
                            }
                            // clear the cache once it reaches 1 GB
                            if (j >= 1073741824L) {
                                FileUtils.deleteOldFiles("TelbeVexMusic");
                            }
                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.url = this.musicService.musicEntity.url;
                            // Files are named by track id, for example id 42 gives "42.mp3", so a
                            // cached track is reused by name.
                            downloadItem.fileName = new StringBuilder(String.valueOf(this.musicService.musicEntity.id)).append(".mp3").toString();
                            NetworkUtil2.downloadFile(downloadItem, null, this.musicService);
                            if (downloadItem.fileName != "") {
                                MusicService.playDownloadedFile(this.musicService, downloadItem.fileName);
                            }
                        }
                    }
                }
            }
        }
    }
}
