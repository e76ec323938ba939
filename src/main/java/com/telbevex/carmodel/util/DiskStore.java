package com.telbevex.carmodel.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The files of a FileCache: one file per key in the cache directory, named by the key's hash. At
 * most MAX_COUNT files are kept; the least recently written goes first.
 */
final class DiskStore {

	private static final int MAX_COUNT = 500;

	final FileCache cache;
	private final File cacheDir;
	/** File to the time it was last written. */
	private final Map<File, Long> lastUsage = new HashMap<File, Long>();

	DiskStore(FileCache cache, File cacheDir) {
		this.cache = cache;
		this.cacheDir = cacheDir;
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				lastUsage.put(file, file.lastModified());
			}
		}
	}

	File getFile(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	File createFile(String key) {
		return getFile(key);
	}

	/** Notes that the file was written, and drops the oldest files beyond MAX_COUNT. */
	static void recordFile(DiskStore store, File file) {
		synchronized (store.lastUsage) {
			long now = System.currentTimeMillis();
			file.setLastModified(now);
			store.lastUsage.put(file, now);
			while (store.lastUsage.size() > MAX_COUNT) {
				File oldest = null;
				long oldestTime = Long.MAX_VALUE;
				for (Map.Entry<File, Long> entry : store.lastUsage.entrySet()) {
					if (entry.getValue() < oldestTime) {
						oldestTime = entry.getValue();
						oldest = entry.getKey();
					}
				}
				store.lastUsage.remove(oldest);
				oldest.delete();
			}
		}
	}

	/** Deletes the key's file; true when there was one. */
	static boolean removeEntry(DiskStore store, String key) {
		File file = store.getFile(key);
		synchronized (store.lastUsage) {
			store.lastUsage.remove(file);
		}
		return file.delete();
	}

	/** Deletes every file of the cache. */
	void clear() {
		synchronized (lastUsage) {
			for (Iterator<File> it = lastUsage.keySet().iterator(); it.hasNext();) {
				it.next().delete();
				it.remove();
			}
		}
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
