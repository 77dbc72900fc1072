package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv): its native libmmkv.so can't load on the JVM host.
 * The same work in plain Java: one key-value store per id, kept in a properties file under
 * files/mmkv/ and written through on every change. Only the members the app calls.
 */
public class MMKV {

    private static File rootDir;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    private static MMKV defaultInstance;

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null || !defaultInstance.file.getParentFile().equals(rootDir)) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    private synchronized boolean put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        // The whole properties file is rewritten on every change, where MMKV writes into a
        // memory-mapped file. A failed write gives false, but the in-memory value stays changed
        // for later reads.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized String get(String key) {
        return values.getProperty(key);
    }

    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, boolean value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, int value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, long value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, float value) { return put(key, String.valueOf(value)); }
    public boolean encode(String key, double value) { return put(key, String.valueOf(value)); }

    public String decodeString(String key, String defaultValue) {
        String v = get(key);
        return v != null ? v : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key);
        return v != null ? Boolean.parseBoolean(v) : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key);
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key);
        return v != null ? Long.parseLong(v) : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = get(key);
        return v != null ? Float.parseFloat(v) : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        String v = get(key);
        return v != null ? Double.parseDouble(v) : defaultValue;
    }

    public boolean containsKey(String key) {
        return get(key) != null;
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }
}
