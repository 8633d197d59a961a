/*
 * Runs a camera QR scanner and an album-image decoder whose decoded text is handed to
 * DeviceListUtil.checkDevice before the activity closes. initView starts the CameraScan, and
 * onScanResultCallback receives live results on it. onRight2ItemClick asks for storage permission
 * and opens the album picker. The chosen picture comes back through onActivityResult, which pauses
 * the camera and decodes the file off the main thread via scanningImage. A manual-entry button
 * instead finishes with a cancelled result carrying the CANCEL flag.
 */
package com.syvovio.miwitracker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.ui.fragment.ScanFragment;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.QrUtils;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;
import com.wildma.pictureselector.ImageUtils;
import com.wildma.pictureselector.PictureSelectUtils;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rx.functions.Action1;

public class NewScanActivity extends XActivity implements CameraScan.OnScanResultCallback {

    /**
     * Extra key set to true on the cancelled result from the manual-input button, so that result
     * differs from a cancel with no extras.
     */
    public static final String CANCEL = "cancel";
    public static final String ALBUM_CONTENT = "album_content";
    private ViewfinderView viewfinderView;
    private PreviewView previewView;
    private TextView mInputTv;
    private CameraScan mCameraScan;
    private DeviceListUtil deviceListUtil;
    private boolean isContinuousScan;
    private Toast toast;
    private Disposable albumDisposable;

    @Override
    protected void initView() {

        mInputTv = findViewById(R.id.tv_input_imei);
        // Manual entry skips scanning entirely: the activity finishes with RESULT_CANCELED and
        // CANCEL=true, and no device check runs.
        mInputTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手动输入
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra(CANCEL, true);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
        previewView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);

        // Limits decoding to QR hints and scans the whole preview frame rather than only the
        // viewfinder box. These settings reach the camera only through the MultiFormatAnalyzer
        // built below.
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)//如果只有识别二维码的需求，这样设置效率会更高，不设置默认为DecodeFormatManager.DEFAULT_HINTS
                .setFullAreaScan(true);//设置是否全区域识别，默认false


        // 初始化 CameraScan
        mCameraScan = new DefaultCameraScan(this, previewView);

        // The callback, analyzer, vibration and camera config are all set on the chain before
        // startCamera, so the first analysed frame already uses them.
        mCameraScan.setOnScanResultCallback(this)
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))//设置结果分析器
                .setVibrate(true)//设置是否震动
                .setCameraConfig(new ResolutionCameraConfig(this))
                .startCamera();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shared by the live-scan and album paths. Both call checkDevice on it, so it must exist
        // before any result arrives.
        deviceListUtil = new DeviceListUtil(context, false);
    }

    @Override
    protected void onDestroy() {
        // Frees the camera bound in initView before the base class tears down the activity.
        if (albumDisposable != null) {
            albumDisposable.dispose();
        }
        mCameraScan.release();
        super.onDestroy();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Any non-null result closes the scanner, even one with empty text. Only non-empty text is
        // checked as a device.
        if (result != null) {
            String imeiStr = result.getText();
            if (!TextUtils.isEmpty(imeiStr)) {
                // The raw QR text goes through ScanFragment.getImeiString first, and checkDevice
                // receives what that returns.
                deviceListUtil.checkDevice(ScanFragment.getImeiString(imeiStr));
                Log.i("ScanIMEI", imeiStr);
            }
            finish();
        }
        // The scanner finishes on every non-null result, so this return value never leads to a
        // second result on this screen.
        return false;
    }

    @Override
    public void onScanResultFailure() {
        CameraScan.OnScanResultCallback.super.onScanResultFailure();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_AddDevice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_scan;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the third menu entry (index 2), whose click arrives in onRight2ItemClick. The
        // menu must already hold at least three items, or getItem throws.
        menu.getItem(2).setTitle(R.string.App_Album);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Both storage permissions are requested together, and the callback gets one combined
        // boolean. The album opens only when it is true; otherwise a no-permission toast is shown.
        super.onRight2ItemClick();
        // 相册
        getRxPermissions().request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            //拥有权限
                            PictureSelectUtils.getByAlbum(NewScanActivity.this);
                        } else {
                            ToastUtils.makeText(context, R.string.App_Tips_NoPermission_W, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early, so the camera keeps running untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 相册选图返回
        if (requestCode == PictureSelectUtils.GET_BY_ALBUM) {
            // The live preview is stopped while a still image is decoded, so camera frames cannot
            // also report a result. It restarts when no code is found or decoding fails.
            mCameraScan.stopCamera();

            // Turns the returned content Uri into a file path for BitmapFactory. An empty path
            // makes scanningImage return null.
            String picturePath = ImageUtils.getImagePath(NewScanActivity.this, data.getData());

            // Decoding runs on the io scheduler and the result is handled on the main thread. Any
            // exception thrown inside scanningImage reaches onError rather than crashing.
            Observable.create(new ObservableOnSubscribe<Result>() {
                @Override
                public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
                    emitter.onNext(scanningImage(picturePath));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            albumDisposable = d;
                        }

                        @Override
                        public void onNext(Result value) {
                            onComplete();
                            // A null Result or empty text shows the not-found toast and leaves the
                            // activity open. Decoded text follows the same getImeiString and
                            // checkDevice path as a live scan, then finishes.
                            if (value != null && !TextUtils.isEmpty(value.getText())) {
                                String imeiStr = value.getText();
                                deviceListUtil.checkDevice(ScanFragment.getImeiString(imeiStr));
                                finish();
                            } else {
                                mCameraScan.startCamera();
                                ToastUtils.makeText(context, "照片中未识别到二维码", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a decode exception the camera is restarted so the user can go
                            // back to live scanning, and the same not-found toast is shown.
                            mCameraScan.startCamera();
                            onComplete();
                            ToastUtils.makeText(context, "照片中未识别到二维码", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Decodes a QR code from an image file. It loads the bitmap scaled down, converts it to
     * YUV420sp of the same width and height, and passes that buffer to QrUtils.decodeImage.
     * Returns null for an empty path; otherwise the result is whatever decodeImage yields.
     */
    public static Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The size read first sets the sample size, the longer side over 1024, which the decoder
        // rounds down to a power of two: a 4000x3000 photo is decoded at 2000x1500, not at full
        // size. If decodeFile returns null, the getHeight call below throws, and in the album
        // flow that becomes onError.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
        int height = scanBitmap.getHeight();
        int width = scanBitmap.getWidth();

        // Width and height are passed to both calls and must match the bitmap. For a 1080x1920
        // photo, 1080 and 1920 are used for the YUV conversion and for decoding.
        return QrUtils.decodeImage(QrUtils.getYUV420sp(width, height, scanBitmap),
                width, height);
    }
}
