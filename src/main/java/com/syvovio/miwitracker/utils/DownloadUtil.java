package com.syvovio.miwitracker.utils;

import android.os.Handler;
import android.os.Looper;

import com.syvovio.miwitracker.net.FileCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file in the background into saveDir/fileName through the app's shared OkHttp client;
 * FileCallBack writes the body. The listener hears about progress, success and failure on the
 * main thread.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            failed(listener, e);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new FileCallBack(saveDir, fileName) {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    failed(listener, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    final File file = saveFile(response, 0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    failed(listener, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (total <= 0) {
                    return;
                }
                final int percent = (int) (Math.min(1f, progress) * 100);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloading(percent);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                failed(listener, e);
            }

            @Override
            public void onResponse(File response, int id) {
                listener.onDownloadSuccess(response);
            }
        });
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }
}
