package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Small working replacement for com.tbruyelle.rxpermissions.RxPermissions 0.9 (RxJava 1; not
 * served by any registry). request() emits once, on subscription: true when every permission is
 * granted. Permissions not yet granted are asked for through the platform
 * (Activity.checkSelfPermission / requestPermissions, via a headless fragment that receives the
 * result), and the answer is emitted on the main thread when it comes.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                List<String> missing = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= 23) {
                    for (String p : permissions) {
                        if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
                    }
                }
                if (missing.isEmpty()) return Observable.just(true);
                if (logging) Log.d(TAG, "requesting " + missing);
                return requestFragment().ask(missing.toArray(new String[0]));
            }
        });
    }

    private ResultFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that asks for permissions and receives the answers. */
    public static class ResultFragment extends Fragment {
        private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();

        Observable<Boolean> ask(String[] permissions) {
            PublishSubject<Boolean> answer = PublishSubject.create();
            waiting.add(answer);
            requestPermissions(permissions, waiting.size() - 1);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode < 0 || requestCode >= waiting.size() || waiting.get(requestCode) == null) return;
            boolean all = permissions.length > 0;
            for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
            PublishSubject<Boolean> answer = waiting.set(requestCode, null);
            answer.onNext(all);
            answer.onCompleted();
        }
    }
}
