package com.evrinia.app.oa.core.cache;

import android.content.Context;

import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.SecretUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects on disk, one file per key, named by the MD5 of the key so any key
 * string is a safe file name. Entries never expire on their own; CommonUtils.getTimeCache adds
 * expiry on top. Methods are synchronized, so one instance can be shared across threads.
 */
public class AppDiskCache {

    private static final String CACHE_DIR_NAME = "appdiskcache";

    private final File cacheDir;

    /**
     * Stores entries in the "appdiskcache" folder of the app's internal cache dir.
     */
    public AppDiskCache(Context context) {
        cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Replaces any entry under key. A null value removes the entry; a value that is not
     * Serializable is logged and not stored.
     */
    public synchronized void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        if (!(value instanceof Serializable)) {
            L.d("AppDiskCache.put: not Serializable, key=" + key);
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File file = getFile(key);
        // Written to a temp file first and then renamed, so a failed write never leaves a
        // truncated entry behind.
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream oos = null;
        boolean written = false;
        try {
            oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            oos.writeObject(value);
            oos.flush();
            written = true;
        } catch (IOException e) {
            L.e(e, "AppDiskCache.put failure, key=" + key);
        } finally {
            close(oos);
        }
        if (written) {
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                L.d("AppDiskCache.put: rename failed, key=" + key);
                tmp.delete();
            }
        } else {
            tmp.delete();
        }
    }

    /**
     * The stored object, or null when there is none. An entry that can no longer be read, e.g.
     * after its class changed, is deleted and null is returned.
     */
    public synchronized Object get(String key) {
        if (key == null) {
            return null;
        }
        File file = getFile(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return ois.readObject();
        } catch (Exception e) {
            L.e(e, "AppDiskCache.get failure, key=" + key);
        } finally {
            close(ois);
        }
        // Only reached when reading failed: the entry is unusable, so drop it.
        file.delete();
        return null;
    }

    /**
     * @return true when an entry existed and was deleted
     */
    public synchronized boolean remove(String key) {
        if (key == null) {
            return false;
        }
        File file = getFile(key);
        return file.exists() && file.delete();
    }

    private File getFile(String key) {
        return new File(cacheDir, SecretUtils.getMD5(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
