/*
 * Stand-in for the lazy-cache library's CacheLoaderManager: a working key/value cache on disk,
 * one file per key under <app cache dir>/lazy_cache, named by the file name generator. Each entry
 * lives for the lifetime its caller passes, in minutes; loads return null when the entry is
 * absent or expired (the expired file is then removed). Serializable values are stored serialized
 * and every load returns a fresh copy. The disk holds at most diskCacheSize bytes and
 * diskCacheFileCount files (oldest written go first); the last memoryCacheCount entries read or
 * written are also kept in memory (as bytes). All methods are thread-safe.
 */
package com.robin.lazy.cache;

import android.content.Context;
import android.util.Log;

import com.robin.lazy.cache.disk.naming.HashCodeFileNameGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheLoaderManager {

    private static final String TAG = "CacheLoaderManager";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final CacheLoaderManager INSTANCE = new CacheLoaderManager();

    private File dir;
    private HashCodeFileNameGenerator nameGenerator;
    private long diskCacheSize;
    private int diskCacheFileCount;
    private Map<String, Entry> memory = new LinkedHashMap<>();

    private static class Entry {
        final long expiresAt;
        final byte[] payload;

        Entry(long expiresAt, byte[] payload) {
            this.expiresAt = expiresAt;
            this.payload = payload;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    private CacheLoaderManager() {
    }

    public static CacheLoaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, HashCodeFileNameGenerator nameGenerator,
                                  long diskCacheSize, int diskCacheFileCount, final int memoryCacheCount) {
        this.dir = new File(context.getCacheDir(), "lazy_cache");
        this.dir.mkdirs();
        this.nameGenerator = nameGenerator;
        this.diskCacheSize = diskCacheSize;
        this.diskCacheFileCount = diskCacheFileCount;
        this.memory = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, CacheLoaderManager.Entry> eldest) {
                return size() > memoryCacheCount;
            }
        };
    }

    public synchronized boolean saveString(String key, String value, long maxLimitTime) {
        if (value == null) {
            return false;
        }
        return put(key, value.getBytes(UTF_8), maxLimitTime);
    }

    public synchronized String loadString(String key) {
        byte[] payload = get(key);
        return payload == null ? null : new String(payload, UTF_8);
    }

    public synchronized boolean saveSerializable(String key, Serializable value, long maxLimitTime) {
        if (value == null) {
            return false;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return put(key, bytes.toByteArray(), maxLimitTime);
        } catch (IOException e) {
            Log.w(TAG, "saveSerializable " + key, e);
            return false;
        }
    }

    public synchronized Serializable loadSerializable(String key) {
        byte[] payload = get(key);
        if (payload == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(payload));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "loadSerializable " + key, e);
            return null;
        }
    }

    public synchronized boolean delete(String key) {
        memory.remove(key);
        if (dir == null) {
            return false;
        }
        return fileOf(key).delete();
    }

    private boolean put(String key, byte[] payload, long maxLimitMinutes) {
        if (dir == null) {
            Log.w(TAG, "not initialised, " + key + " not saved");
            return false;
        }
        Entry entry = new Entry(System.currentTimeMillis() + maxLimitMinutes * 60L * 1000L, payload);
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)));
            try {
                out.writeUTF(key);
                out.writeLong(entry.expiresAt);
                out.write(payload);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "save " + key, e);
            return false;
        }
        memory.put(key, entry);
        trimDisk();
        return true;
    }

    private byte[] get(String key) {
        Entry entry = memory.get(key);
        if (entry == null) {
            entry = readFile(key);
            if (entry != null) {
                memory.put(key, entry);
            }
        }
        if (entry == null) {
            return null;
        }
        if (entry.expired()) {
            delete(key);
            return null;
        }
        return entry.payload;
    }

    private Entry readFile(String key) {
        if (dir == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                if (!key.equals(in.readUTF())) {
                    return null; // another key with the same file name
                }
                long expiresAt = in.readLong();
                byte[] payload = new byte[(int) file.length()];
                int n = 0;
                int read;
                while ((read = in.read(payload, n, payload.length - n)) > 0) {
                    n += read;
                }
                return new Entry(expiresAt, Arrays.copyOf(payload, n));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "load " + key, e);
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(dir, nameGenerator.generate(key));
    }

    /** Drops the oldest written files while the disk limits are passed. */
    private void trimDisk() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= diskCacheSize && files.length <= diskCacheFileCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (int i = 0; i < files.length - 1 && (total > diskCacheSize || count > diskCacheFileCount); i++) {
            total -= files[i].length();
            count--;
            files[i].delete();
        }
        memory.clear();
    }
}
