/*
 * A base activity that listens on the app's RxBus for BLE events and hands incoming device bytes
 * to BleSDK for parsing, with itself as the listener for parsed results. init starts the
 * subscription and onDestroy disposes of it, so events reach an activity only while it exists.
 * Subclasses override the two dataCallback methods to handle results and use getDataType and
 * getData to unpack the parsed map. sendValue is the way out, writing a command to the connected
 * device.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.miwitracker.helper.BleManager;
import com.syvovio.miwitracker.model.BleData;
import com.syvovio.miwitracker.utils.RxBus;
import com.jstyle.blesdk1963.Util.BleSDK;
import com.jstyle.blesdk1963.callback.DataListener2023;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Map;

/**
 * Activity基类
 * 放置一些公用的方法
 * 蓝牙数据接收
 */

public class BaseActivity extends XActivity implements DataListener2023 {

    public static final String TAG = "BaseActivity";

    /**
     * RxBus
     */
    private Disposable subscription;

    @Override
    protected void init() {
        // A subclass that overrides init without calling super gets no BLE data.
        subscribe();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 接受数据
     */
    @SuppressWarnings({"unchecked"})
    protected void subscribe() {
        // Only BleData events are taken from the bus; they are received on an IO thread and
        // handled on the main thread, so parsing and the callbacks run on the UI thread.
        subscription = RxBus.getInstance().toObservable(BleData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleData>() {
                    @Override
                    public void accept(BleData bleData) throws Exception {
                        String action = bleData.getAction();
                        Log.d(TAG, "accept: " + action);
                        // Other actions are only logged; only the data-available action carries
                        // bytes to parse.
                        if (action.equals("com.jstylelife.ble.service.ACTION_DATA_AVAILABLE")) {
                            byte[] value = bleData.getValue();
                            BleSDK.DataParsingWithData(value, BaseActivity.this);
                        }
                    }
                });
    }

    /**
     * 发送数据
     */
    public boolean sendValue(byte[] value) {
        // Connection is checked before the null check, so a null command on a disconnected device
        // still shows the "not connected" toast and returns false.
        if (!BleManager.getInstance().isConnected()) {
            Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (value == null) {
            return false;
        }
        Log.d(TAG, "sendValue: " + Arrays.toString(value));
        BleManager.getInstance().writeValue(value);
        return true;
    }

    /**
     * 取消订阅
     */
    protected void unSubscribe(Disposable mSubscription) {
        // Safe to call with null or an already disposed subscription; both are skipped.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    /**
     * 获取蓝牙数据类型
     */
    protected String getDataType(Map<String, Object> dataDic) {
        // The cast assumes "dataType" holds a String; a missing key returns null.
        return (String) dataDic.get("dataType");
    }

    /**
     * 获取蓝牙数据
     */
    protected Map<String, String> getData(Map<String, Object> dataDic) {
        // The unchecked cast assumes "dicData" maps strings to strings.
        return (Map<String, String>) dataDic.get("dicData");
    }


    /**
     * Left empty so subclasses override only the callbacks they need.
     */
    @Override
    public void dataCallback(byte[] data) {

    }

    @Override
    public void dataCallback(Map<String, Object> dataDic) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe(subscription);
    }

}
