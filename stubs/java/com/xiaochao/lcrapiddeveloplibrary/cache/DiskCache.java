/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: a string cache on disk with an expiry.
 */
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Strings kept in files under the app's cache directory ("disk_cache"), one file per key (named by
 * the key's MD5). Each file starts with the time in milliseconds after which the value is stale
 * (0: never).
 */
public class DiskCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static DiskCache instance;

    private final Context appContext;
    private final File dir;

    private DiskCache(Context appContext) {
        this.appContext = appContext;
        this.dir = new File(appContext.getCacheDir(), "disk_cache");
    }

    public static synchronized DiskCache getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new DiskCache(appContext);
        }
        return instance;
    }

    /** Stores value under key for expireTime milliseconds; 0 or less keeps it without expiry. */
    public synchronized void put(String key, String value, long expireTime) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long staleAt = expireTime > 0 ? System.currentTimeMillis() + expireTime : 0;
        BufferedSink sink = Okio.buffer(Okio.sink(file(key)));
        try {
            sink.writeString(staleAt + "\n", UTF_8);
            sink.writeString(value == null ? "" : value, UTF_8);
        } finally {
            sink.close();
        }
    }

    /** The value stored under key, or null when there is none or it is stale. */
    public synchronized String get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            try {
                String header = source.readUtf8LineStrict();
                long staleAt = Long.parseLong(header.trim());
                if (staleAt > 0 && System.currentTimeMillis() > staleAt) {
                    file.delete();
                    return null;
                }
                return source.readString(UTF_8);
            } finally {
                source.close();
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }
}
