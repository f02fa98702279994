package cn.melnotec.app.cunfeng.cunfeng_new.utils;

import android.content.Context;

import cn.melnotec.app.cunfeng.utils.ExceptionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the app's cache directory: each key is one file holding a serialized
 * object, so cached data outlives the process (used to show the last list when offline).
 */
public class ACache {
    private static final String CACHE_DIR = "ACache";
    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
            instance = new ACache(dir);
        }
        return instance;
    }

    private File fileFor(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores the object under the key, replacing what was there. It is written to a temporary
     * file first, so a failed write leaves the previous value in place.
     */
    public synchronized void put(String key, Serializable value) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = fileFor(key);
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (Exception e) {
            tmp.delete();
            ExceptionUtil.handle(e);
        }
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
            return null;
        }
    }
}
