/*
 * Minimal working replacement for RxPermissions 0.9 (com.tbruyelle.rxpermissions, not served by a
 * registry), written only so the toolkit replacement's getRxPermissions() compiles; the fuller
 * replacement of the library-views work takes its place.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;

/**
 * Emits whether every permission asked for is granted. Permissions not yet granted are asked of
 * the system, and the answer counts from the next request on.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (!granted) {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                }
                return Observable.just(granted);
            }
        });
    }
}
