/*
 * Keeps one FileCache per cache directory and process id in a static map, each backed by a
 * DiskStore that names, records and deletes the files. putObject passes values through
 * TimeTokenUtil.encode before putString writes them raw. getString decodes on read and deletes a
 * file whose contents TimeTokenUtil.isEmpty reports as empty. The get, put and remove aliases go
 * through these same paths.
 */
package com.telbevex.carmodel.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores strings as files in the "ACache" cache directory, one instance per
 * directory and process.
 */
public final class FileCache {
    /**
     * Each key is the cache directory's absolute path followed by "_" and the process id, for
     * example the ACache path ending in _1234 for pid 1234.
     */
    private static Map cacheMap = new HashMap();
    private DiskStore fileStore;

    private FileCache(File cacheDir) {
        // Fails with a RuntimeException if the directory is missing and cannot be created, so
        // getInstance throws as well.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        this.fileStore = new DiskStore(this, cacheDir);
    }

    public static FileCache getInstance(Context context) {
        File f = new File(context.getCacheDir(), "ACache");
        // Concatenating getAbsoluteFile() gives the same string as getAbsolutePath() used in put,
        // so a lookup finds the stored entry.
        FileCache manager = (FileCache) cacheMap.get(f.getAbsoluteFile()
                + pidSuffix());
        if (manager == null) {
            manager = new FileCache(f);
            cacheMap.put(f.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public final String getString(String key) {

        File file = this.fileStore.getFile(key);
        if (!file.exists())
            return null;

        String str = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String readString = "";
            // Lines are joined without their line breaks, so a value written with newlines comes
            // back with them removed before decoding.
            while ((str = reader.readLine()) != null) {
                readString += str;
            }
            if (!TimeTokenUtil.isEmpty(readString)) {
                return TimeTokenUtil.decode(readString);
            } else {
                // An empty file is deleted, and the method falls through to return null.
                removeEntry(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public final void putString(String key, String str) {
        File file = this.fileStore.createFile(key);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file), 1024);
            writer.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so the file is handed to DiskStore even when writing threw.
            DiskStore.recordFile(this.fileStore, file);
        }

    }

    public final void putObject(String key, String value) {
        putString(key, TimeTokenUtil.encode(value));
    }

    public final boolean removeEntry(String key) {
        return DiskStore.removeEntry(this.fileStore, key);
    }

    // Shorter names some callers use: get reads a value, put stores one that lasts 900 seconds,
    // remove deletes one.

    public final String get(String key) {
        return getString(key);
    }

    public final void put(String key, String value) {
        putObject(key, value);
    }

    public final void remove(String key) {
        removeEntry(key);
    }

    public final void clear() {
        this.fileStore.clear();
    }

}
