/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): the file store. There is
 * no cloud: an upload keeps the file where it is and gives its file: URL, a download copies from
 * a file: URL to the path asked for. Results come on the main looper. Reason 1: the file could
 * not be read or written.
 */
package com.zenrimex.cloud;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JCStorage {

    private static JCStorage sStorage;

    private final JCStorageCallback mCallback;
    private final List<JCStorageItem> mWaiting = new ArrayList<>();

    private JCStorage(JCStorageCallback callback) {
        mCallback = callback;
    }

    public static JCStorage create(JCClient client, JCStorageCallback callback) {
        sStorage = new JCStorage(callback);
        return sStorage;
    }

    public static void destroy() {
        sStorage = null;
    }

    /** Uploads a file; null when logged out or the file is missing. */
    public JCStorageItem uploadFileByExpireTime(String path, int expireSeconds, long cookie) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (!JCClient.loggedIn() || file == null || !file.isFile()) {
            return null;
        }
        JCStorageItem item = new JCStorageItem(JCClient.nextOperationId(), 0, cookie);
        item.mPath = path;
        item.mFileSize = (int) file.length();
        start(item, () -> item.mUri = Uri.fromFile(file).toString());
        return item;
    }

    /** Downloads url to savePath; null when logged out or without a URL. */
    public JCStorageItem downloadFile(String url, String savePath, long cookie) {
        if (!JCClient.loggedIn() || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            return null;
        }
        JCStorageItem item = new JCStorageItem(JCClient.nextOperationId(), 1, cookie);
        item.mPath = savePath;
        start(item, () -> {
            Uri uri = Uri.parse(url);
            if (!"file".equals(uri.getScheme())) {
                throw new IOException("no store for " + url);
            }
            File to = new File(savePath);
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            item.mFileSize = (int) to.length();
        });
        return item;
    }

    /** Cancels a transfer that has not run yet. */
    public boolean cancelFileByCookie(int cookie) {
        synchronized (mWaiting) {
            for (JCStorageItem item : mWaiting) {
                if ((int) item.mCookie == cookie) {
                    item.mState = 4;
                    return true;
                }
            }
        }
        return false;
    }

    private interface Transfer {
        void run() throws IOException;
    }

    private void start(JCStorageItem item, Transfer transfer) {
        synchronized (mWaiting) {
            mWaiting.add(item);
        }
        JCClient.post(() -> {
            synchronized (mWaiting) {
                mWaiting.remove(item);
            }
            if (item.mState != 4) {
                try {
                    transfer.run();
                    item.mState = 2;
                    item.mProgress = 100;
                } catch (IOException e) {
                    item.mState = 3;
                    item.mReason = 1;
                }
            }
            mCallback.onFileResult(item);
        });
    }
}
