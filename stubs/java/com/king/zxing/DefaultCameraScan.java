package com.king.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;
import com.king.zxing.config.CameraConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for zxing-lite's DefaultCameraScan (the camera is a device: not rebuilt). A started
 * scan takes the frames handed to {@link #scanFrame}, the way the camera would deliver them; its
 * analyzer decodes each with zxing, and a code found goes to the result callback on the main
 * looper. Scanning stops after a result unless the callback returns true.
 */
public class DefaultCameraScan extends CameraScan {
    private static final List<DefaultCameraScan> started = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private OnScanResultCallback callback;
    private Analyzer analyzer;
    private boolean vibrate, analyzing;
    private CameraConfig cameraConfig;

    public DefaultCameraScan(Activity activity, PreviewView previewView) {
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    @Override
    public CameraScan setCameraConfig(CameraConfig config) {
        this.cameraConfig = config;
        return this;
    }

    @Override
    public void startCamera() {
        analyzing = true;
        synchronized (started) {
            if (!started.contains(this)) started.add(this);
        }
    }

    @Override
    public void stopCamera() {
        analyzing = false;
        synchronized (started) {
            started.remove(this);
        }
    }

    @Override
    public void release() {
        stopCamera();
        callback = null;
    }

    /**
     * Stand-in: the camera shows this frame to every started scan. Returns whether one of them
     * found a code in it.
     */
    public static boolean scanFrame(Bitmap frame) {
        List<DefaultCameraScan> scans;
        synchronized (started) {
            scans = new ArrayList<>(started);
        }
        boolean found = false;
        for (final DefaultCameraScan scan : scans) {
            if (!scan.analyzing || scan.analyzer == null) continue;
            final Result result = scan.analyzer.analyze(frame);
            if (result == null) continue;
            found = true;
            scan.analyzing = false;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (scan.callback != null && scan.callback.onScanResultCallback(result)) scan.analyzing = true;
                }
            });
        }
        return found;
    }
}
