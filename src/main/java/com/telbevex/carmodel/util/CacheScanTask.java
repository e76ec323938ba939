/*
 * Walks the owner cache's directory once, adding up file sizes and counting files, records each
 * file's last-modified time in the owner's entries map, then stores both totals on the owner.
 */
package com.telbevex.carmodel.util;

import java.io.File;

final class CacheScanTask implements Runnable {
  final DiskCache owner;

  CacheScanTask(DiskCache diskCache) {
    this.owner = diskCache;
  }

  @Override
  public final void run() {

    File[] files = this.owner.directory.listFiles();

    // listFiles gives null when the path is not a readable directory; the owner's totals and
    // entries are then left as they were.
    if (files != null) {
      int totalSize = 0;
      int fileCount = 0;
      for (File file : files) {
        totalSize = (int) (totalSize + file.length());
        fileCount++;
        this.owner.entries.put(file, file.lastModified());
      }
      this.owner.totalSize.set(totalSize);
      this.owner.fileCount.set(fileCount);
    }
  }
}
