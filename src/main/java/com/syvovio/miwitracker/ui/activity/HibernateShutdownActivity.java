/*
 * Edits the device's scheduled shutdown setting, stored under command code "9503". initData
 * fetches the device's command list using the saved token and device id. findParams takes the
 * CmdValue of the last "9503" entry, parseParams splits it into an on/off flag, an end time and a
 * start time, and initSwitch shows them. Toggling the switch, or confirming new picker times while
 * the switch is on, sends "flag,end,start" back through DeviceListUtil. The isInit flag keeps the
 * switch update made by initSwitch from sending a command.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.CommandListRequestModel;
import com.syvovio.miwitracker.model.CommandListReturnModel;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HibernateShutdownActivity extends XActivity implements View.OnClickListener {
    @BindView(R.id.btn_hibernate_shutdown_back)
    ImageView mBack;
    @BindView(R.id.fun_shutdown)
    SuperTextView mSwitch;
    @BindView(R.id.fun_shutdown_time)
    SuperTextView mTime;
    @BindView(R.id.time_pick_layout)
    LinearLayout mLayout;
    @BindView(R.id.time_picker_1)
    TimePicker mPicker1;
    @BindView(R.id.time_picker_2)
    TimePicker mPicker2;
    @BindView(R.id.confirm_layout)
    LinearLayout mConfirmLayout;
    @BindView(R.id.confirm_time_pick)
    Button mConfirmBtn;
    @BindView(R.id.cancel_time_pick)
    Button mCancelBtn;
    /**
     * Replaced wholesale on each successful command-list response.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    private SharedPref sp;
    private boolean isOpen;
    /**
     * Default times in "HH:mm" form, used until the device's stored setting is parsed.
     */
    private String mStartTime = "01:00";
    private String mEndTime = "06:00";
    /**
     * Command value in the form "flag,end,start", for example "1,06:00,01:00", where flag 1 means
     * on and 0 means off.
     */
    private String params = "";
    /**
     * True only while initSwitch sets the checkbox, so the change listener can ignore that change.
     */
    private boolean isInit;
    // 默认时间段，在收到设备设置前使用
    private String times = mEndTime + "," + mStartTime;
    private DeviceListUtil deviceListUtil;

    @Override
    public void initView() {
        mBack.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mPicker1.setIs24HourView(true);
        mPicker2.setIs24HourView(true);
        mSwitch.setCheckBoxCheckedChangeListener(new SuperTextView.OnCheckBoxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user toggles pass this check, and each one hides the pickers and sends the
                // command with the current times, whichever way the switch went.
                if (!isInit) {
                    hideTimePicker();
                    isOpen = isChecked;
                    if (isOpen) {
                        params = "1," + times;
                    } else {
                        params = "0," + times;
                    }
                    deviceListUtil.sendCommand("9503", params);
                    isInit = false;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context);
        sp = SharedPref.getInstance(context);
        getCommandList();
    }

    private void parseParams() {
        // With empty params (no "9503" entry found), the default times remain and isOpen stays
        // false.
        if (params.length() > 0) {
            String[] temp = params.split(",");
            if (temp.length > 0) {
                isOpen = temp[0].equals("1");
            }
            // Times are taken only when there are exactly three fields. For example,
            // "1,06:00,01:00" gives isOpen true, mEndTime "06:00" and mStartTime "01:00"; a value
            // with two fields updates only the flag.
            if (temp.length == 3) {
                mEndTime = temp[1];
                mStartTime = temp[2];
                LogUtils.d(mStartTime + " " + mEndTime);
            }
        }
        initSwitch();
    }

    private void initSwitch() {
        // Rebuilds times so that later sends use the parsed values rather than the defaults.
        times = mEndTime + "," + mStartTime;
        isInit = true;
        mSwitch.setCbChecked(isOpen);
        isInit = false;
        mTime.setLeftString(mStartTime + "  至  " + mEndTime);
    }

    public void getCommandList() {
        commandListRequestModel = new CommandListRequestModel();
        // When nothing is stored, the request goes out with an empty token and device id -1.
        commandListRequestModel.Token = sp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = sp.getInt("Id", -1);
        NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                LogUtils.e("get commandList fail " + e.toString());
                ToastUtils.makeText(HibernateShutdownActivity.this, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CommandListReturnModel response, int id) {
                // Only State 0 is handled. An empty Items list clears the list but never reaches
                // findParams, so the switch and the time text keep their layout defaults.
                if (response.State == 0) {
                    if (response.Items.size() == 0) {
                        commandList.clear();
                    } else {
                        commandList.clear();
                        commandList.addAll(response.Items);
                        findParams();
                    }
                }
            }
        });
    }

    private void findParams() {
        if (!commandList.isEmpty()) {
            // The loop does not stop at the first match, so the last "9503" entry wins.
            for (int i = 0; i < commandList.size(); i++) {
                if (commandList.get(i).Code.equals("9503")) {
                    params = commandList.get(i).CmdValue;
                    LogUtils.d(params);
                }
            }
        }
        parseParams();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hibernate_shutdown;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fun_shutdown_time:
                showTimePicker();
                break;
            case R.id.confirm_time_pick:
                showPickTime();
                hideTimePicker();
                break;
            case R.id.cancel_time_pick:
                hideTimePicker();
                break;
            case R.id.btn_hibernate_shutdown_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showPickTime() {
        // Builds zero-padded "HH:mm" strings; for example, a picker at 7:05 gives "07:05".
        mStartTime = (mPicker1.getHour() < 10 ? "0" + mPicker1.getHour() : mPicker1.getHour() + "")
                + ":"
                + (mPicker1.getMinute() < 10 ? "0" + mPicker1.getMinute() : mPicker1.getMinute() + "");
        mEndTime = (mPicker2.getHour() < 10 ? "0" + mPicker2.getHour() : mPicker2.getHour() + "") + ":"
                + (mPicker2.getMinute() < 10 ? "0" + mPicker2.getMinute() : mPicker2.getMinute() + "");
        times = mEndTime + "," + mStartTime;
        mTime.setLeftString(mStartTime + "  至  " + mEndTime);
        // While the switch is off, new times are only stored; they reach the device with the next
        // toggle.
        if (isOpen) {
            params = "1," + times;
            deviceListUtil.sendCommand("9503", params);
        } else {
            params = "0," + times;
        }
    }

    private void showTimePicker() {
        mLayout.setVisibility(View.VISIBLE);
        mConfirmLayout.setVisibility(View.VISIBLE);
    }

    private void hideTimePicker() {
        mLayout.setVisibility(View.GONE);
        mConfirmLayout.setVisibility(View.GONE);
    }
}
