/*
 * Home tab of the jump-rope module (SkippingMainActivity): today's jump count of the paired rope
 * ("SkipAddress") from the skip server, and the start of each mode: free, count-down by count or
 * by time (SkipModeSetActivity) and the challenges. Opening it, or tapping the count or the rope
 * line, connects the rope (or looks for one to pair when none is). While the tab exists it listens
 * to the rope like BaseActivity does, and shows each connection change: a skip report (data type
 * "18") carries the rope's count for today, and the jumps not uploaded yet
 * ("SkipUploadDay"/"SkipUploadCount" hold what was) go to the server, which adds up a day's
 * uploads; the count shown is then read again. getStep and getDurationTime format a finished
 * session for the result screens.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jstyle.blesdk1963.Util.BleSDK;
import com.jstyle.blesdk1963.callback.DataListener2023;
import com.syvovio.miwitracker.App;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.helper.BleManager;
import com.syvovio.miwitracker.model.BleData;
import com.syvovio.miwitracker.model.SkipDataModel;
import com.syvovio.miwitracker.model.SkipTodayModel;
import com.syvovio.miwitracker.model.SkipTodayRsModel;
import com.syvovio.miwitracker.present.SkipHomePresent;
import com.syvovio.miwitracker.ui.activity.SkipModeChallengeActivity;
import com.syvovio.miwitracker.ui.activity.SkipModeDetailActivity;
import com.syvovio.miwitracker.ui.activity.SkipModeSetActivity;
import com.syvovio.miwitracker.utils.RxBus;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SkipHomeFragment extends XFragment<SkipHomePresent> implements DataListener2023 {

    @BindView(R.id.skip_today_tv)
    TextView todayTv;
    @BindView(R.id.skip_device_tv)
    TextView deviceTv;

    private SharedPref sp;
    private Disposable subscription;
    /**
     * Today's rope count of the upload under way, -1 when none is; reports that come meanwhile
     * wait for the next one.
     */
    private int uploadingCount = -1;

    /**
     * Jumps per minute of a session: 150 jumps in 60 seconds give "150".
     */
    public static String getStep(int count, int skipTime) {
        if (skipTime <= 0) {
            return "0";
        }
        return String.valueOf(count * 60 / skipTime);
    }

    /**
     * Seconds as "mm:ss": "75" gives "01:15"; a value that is not a number gives "00:00".
     */
    public static String getDurationTime(String skipTime) {
        int seconds;
        try {
            seconds = Integer.parseInt(skipTime.trim());
        } catch (Exception e) {
            seconds = 0;
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        subscription = RxBus.getInstance().toObservable(BleData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BleData>() {
                    @Override
                    public void accept(BleData bleData) throws Exception {
                        if ("com.jstylelife.ble.service.ACTION_DATA_AVAILABLE".equals(bleData.getAction())) {
                            BleSDK.DataParsingWithData(bleData.getValue(), SkipHomeFragment.this);
                        } else {
                            getTodayData();
                        }
                    }
                });
        connectRope();
    }

    /**
     * Opening the module connects the paired rope ("SkipAddress"); without one, a rope nearby is
     * looked for and paired.
     */
    private void connectRope() {
        if (BleManager.getInstance().isConnected()) {
            return;
        }
        String mac = sp.getString("SkipAddress", "");
        boolean started = mac.isEmpty() ? BleManager.getInstance().scan(context)
                : BleManager.getInstance().connect(context, mac);
        if (!started) {
            ToastUtils.makeText(context, R.string.jcall_skip_bluetooth_off, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getTodayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private long getUid() {
        return Long.parseLong(sp.getString("LoginName", "0"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void getTodayData() {
        String mac = sp.getString("SkipAddress", "");
        if (mac.isEmpty()) {
            todayTv.setText(getString(R.string.skip_dir));
            deviceTv.setText(getString(R.string.App_NoBinding));
            return;
        }
        deviceTv.setText(getString(R.string.skip_cur_mac) + mac
                + (App.getInstance().isConnectSkip ? "" : " " + getString(R.string.HealthVC_Outline)));
        SkipTodayModel model = new SkipTodayModel();
        model.mac = mac;
        model.uid = getUid();
        model.date = today();
        getP().getSkipTodayData("", model);
    }

    @OnClick({R.id.skip_today_tv, R.id.skip_device_tv, R.id.skip_free_btn, R.id.skip_count_btn, R.id.skip_time_btn, R.id.skip_challenge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_today_tv:
            case R.id.skip_device_tv:
                connectRope();
                break;
            case R.id.skip_free_btn:
                Router.newIntent(context).to(SkipModeDetailActivity.class).putInt("skipMode", 0).launch();
                break;
            case R.id.skip_count_btn:
                Router.newIntent(context).to(SkipModeSetActivity.class).putInt("skipMode", 1).launch();
                break;
            case R.id.skip_time_btn:
                Router.newIntent(context).to(SkipModeSetActivity.class).putInt("skipMode", 2).launch();
                break;
            case R.id.skip_challenge_btn:
                Router.newIntent(context).to(SkipModeChallengeActivity.class).launch();
                break;
            default:
                break;
        }
    }

    @Override
    public void dataCallback(byte[] data) {

    }

    private int uploadedCount() {
        return today().equals(sp.getString("SkipUploadDay", "")) ? sp.getInt("SkipUploadCount", 0) : 0;
    }

    /**
     * A skip report carries the rope's count for today; the part not uploaded yet is uploaded for
     * this user and rope.
     */
    @Override
    public void dataCallback(Map<String, Object> dataDic) {
        if (!"18".equals(dataDic.get("dataType")) || uploadingCount >= 0) {
            return;
        }
        Map<String, Object> dicData = (Map<String, Object>) dataDic.get("dicData");
        String mac = sp.getString("SkipAddress", "");
        if (dicData == null || mac.isEmpty()) {
            return;
        }
        int todayCount;
        try {
            todayCount = Integer.parseInt(String.valueOf(dicData.get("TodaySkipCount")));
        } catch (NumberFormatException e) {
            return;
        }
        if (todayCount <= uploadedCount()) {
            return;
        }
        SkipDataModel model = new SkipDataModel();
        model.uid = getUid();
        model.mac = mac;
        model.date = today();
        model.total = todayCount - uploadedCount();
        uploadingCount = todayCount;
        getP().upSkipData("", model);
    }

    /**
     * The upload went through: it counts as uploaded, and today's count is read again.
     */
    public void updateSkipData() {
        sp.putString("SkipUploadDay", today());
        sp.putInt("SkipUploadCount", uploadingCount);
        uploadingCount = -1;
        getTodayData();
    }

    public void showTodaySkipData(SkipTodayRsModel skipTodayRsModel) {
        if (skipTodayRsModel == null || skipTodayRsModel.data == null || !"1".equals(skipTodayRsModel.msgCode)) {
            return;
        }
        todayTv.setText(getString(R.string.skip_today_count) + skipTodayRsModel.data.totalNumber);
    }

    /**
     * A failed upload; the shown count stays as it was.
     */
    public void showError() {
        uploadingCount = -1;
        ToastUtils.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public SkipHomePresent newP() {
        return new SkipHomePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skip_home;
    }
}
