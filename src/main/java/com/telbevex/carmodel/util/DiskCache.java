/*
 * Keeps a bounded set of files in one directory, each named by the decimal hashCode of its key.
 * The entries map holds each tracked file with the millisecond time it was last put or touched.
 * put evicts the entries with the smallest times until the new file fits under the count and size
 * limits, and keeps totalSize and fileCount as running totals. The constructor also starts a
 * thread running CacheScanTask on this instance.
 */
package com.telbevex.carmodel.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class DiskCache {
	final int maxCount;
	final long maxSize;
	final AtomicLong totalSize;
	protected File directory;
	final AtomicInteger fileCount;
	/**
	 * Maps each File to a Long time. synchronizedMap locks single calls itself, but code that
	 * iterates the map must hold the map's lock.
	 */
	final Map entries;
	final FileCache errorReporter;

	private DiskCache(FileCache errorReporter, File directory) {
		this.errorReporter = errorReporter;
		entries = Collections.synchronizedMap(new HashMap());
		this.directory = directory;
		maxSize = 50000000L;
		maxCount = 0x7fffffff;
		totalSize = new AtomicLong();
		fileCount = new AtomicInteger();
		(new Thread(new CacheScanTask(this))).start();
	}

	DiskCache(FileCache errorReporter, File directory, byte unused) {
		this(errorReporter, directory);
	}

	final long evictOldest() {
		long l = 0L;
		if (entries.isEmpty())
			return l;
		Set keyValueEntries = entries.entrySet();
		File file = null;
		Long oldestTime = null;
		Long oldestTime2;
		Iterator iterator;
		synchronized (entries) {
			iterator = keyValueEntries.iterator();
			Map.Entry entry;

			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();
				if (file == null) {
					file = (File) entry.getKey();
					oldestTime = (Long) entry.getValue();
					continue;
				}
				oldestTime2 = (Long) entry.getValue();
				// When two times are equal, the entry seen first is kept.
				if (oldestTime2 >= oldestTime)
					continue;
				file = (File) entry.getKey();
				oldestTime = oldestTime2;

			}

		}

		// The length is read before the delete, because a deleted file reports 0. The entry is
		// removed only if the delete succeeds.
		l = file.length();
		if (file.delete())
			entries.remove(file);

		return l;

	}

	final File touchEntry(String key) {
		File file = fileForKey(key);
		Long l = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(l.longValue());
		entries.put(file, l);
		return file;
	}

	// 加入缓存，超出数量或大小限制时先删除最旧的文件
	static void put(DiskCache cache, File file) {
		int count = cache.fileCount.get();
		while (count + 1 > cache.maxCount) {
			long freed = cache.evictOldest();
			cache.totalSize.addAndGet(-freed);
			count = cache.fileCount.addAndGet(-1);
		}
		cache.fileCount.addAndGet(1);
		long length = file.length();
		long current = cache.totalSize.get();
		// Example: a totalSize of 49,900,000 plus a 200,000-byte file is 50,100,000, which is over
		// the limit, so the oldest entry is evicted. If that frees 150,000, current becomes
		// 49,750,000 and the loop stops.
		while (current + length > cache.maxSize && !cache.entries.isEmpty()) {
			long freed = cache.evictOldest();
			current = cache.totalSize.addAndGet(-freed);
		}
		cache.totalSize.addAndGet(length);
		Long l = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(l.longValue());
		cache.entries.put(file, l);
	}

	/**
	 * The key "abc" hashes to 96354, so its file is named 96354. Keys with equal hashCode share
	 * one file.
	 */
	final File fileForKey(String key) {
		return new File(directory, (new StringBuilder()).append(
				String.valueOf(key.hashCode())).toString());
	}

	/**
	 * Deletes the file for this key and drops its entry from the map, adjusting size and count.
	 */
	static boolean remove(DiskCache cache, String key) {
		File file = cache.fileForKey(key);
		long length = file.length();
		boolean deleted = file.delete();
		// The totals change only for a file that was both deleted and tracked.
		if (deleted && cache.entries.remove(file) != null) {
			cache.totalSize.addAndGet(-length);
			cache.fileCount.addAndGet(-1);
		}
		return deleted;
	}

	final void clear() {
		entries.clear();
		totalSize.set(0L);
		File files[] = directory.listFiles();
		if (files != null) {
			File afile[];
			int len = (afile = files).length;
			for (int i = 0; i < len; i++) {
				File f = afile[i];
				f.delete();

			}

		}
	}

}
