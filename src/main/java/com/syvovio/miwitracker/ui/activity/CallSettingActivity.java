/*
 * A call-settings screen with two device switches, a white list (command code "9601") and
 * auto-answer (code "2006"). On init it fetches the device's command list using the stored token
 * and device id. It then finds the two codes' values and sets the checkboxes from the first
 * character of each, muting the listeners while it does so. A user toggle sends the matching "1"
 * or "0" command through DeviceListUtil. A rejected command moves the box back, and the fail flags
 * stop that rollback from sending the opposite command. The white-list row is hidden when
 * "IllegalSim" is set.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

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

/**
 * 通话设置页面
 */
public class CallSettingActivity extends XActivity implements View.OnClickListener {


    @BindView(R.id.btn_call_setting_back)
    ImageView back;
    @BindView(R.id.call_auto_accept)
    RelativeLayout autoAccept;
    @BindView(R.id.auto_accept_checkbox)
    CheckBox autoAcceptBox;
    @BindView(R.id.call_white_list)
    RelativeLayout whiteList;
    @BindView(R.id.white_list_checkbox)
    CheckBox whiteListBox;

    /**
     * Latest items from the server; replaced whole on each successful response.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();

    /**
     * Set while initSwitch changes a box from code, so the change listener can tell this apart
     * from a user tap and send nothing.
     */
    private boolean isInitAuto, isInitWhite;

    /**
     * Raw CmdValue strings for the two codes; they stay empty when the server has no entry, which
     * leaves both switches off.
     */
    private String whiteListParams = "";
    private String autoAcceptParams = "";

    private boolean isWhiteListOpen, isAutoAcceptOpen;//白名单开关是否打开，自动接听开关是否打开
    /**
     * Records that the last command in the other direction was rejected. This lets the listener
     * skip the echo command when a rejected change puts the box back.
     */
    private boolean isWhiteListCloseFail, isWhiteListOpenFail;//白名单关闭失败，白名单打开失败
    private boolean isAutoAcceptCloseFail, isAutoAcceptOpenFail;//自动接受关闭失败，自动接受打开失败

    private DeviceListUtil deviceListUtil;

    private SharedPref sp;
    private boolean isMiaoka;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        sp = SharedPref.getInstance(context);
        // Read before getCommandList and before initView's visibility check uses it.
        isMiaoka = sp.getBoolean("IllegalSim", false);
        getCommandList();
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        whiteListBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("isInitWhite: " + isInitWhite);
                // Consumes the mute flag after a setChecked from code, so the state the server
                // reported is not sent back to the device.
                if (isInitWhite) {
                    isInitWhite = false;
                    return;
                }
                if (isChecked) {
                    // Example: the user checks the box and the device answers 500.
                    // isWhiteListOpenFail becomes true and the box is unchecked. That fires this
                    // listener with false, which sees the flag and sends no "0" command.
                    if (!isWhiteListCloseFail) {
                        deviceListUtil.sendCommand("9601", "1").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int State) {
                                // State 0 and 1803 both count as success; any other value rolls
                                // the box back.
                                if (State == 0 || State == 1803) {
                                    isWhiteListOpenFail = false;
                                } else {
                                    isWhiteListOpenFail = true;
                                    whiteListBox.setChecked(false);
                                }
                            }
                        });
                    }

                } else {
                    if (!isWhiteListOpenFail) {
                        deviceListUtil.sendCommand("9601", "0").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int State) {
                                if (State == 0 || State == 1803) {
                                    isWhiteListCloseFail = false;
                                } else {
                                    isWhiteListCloseFail = true;
                                    whiteListBox.setChecked(true);
                                }
                            }
                        });
                    }

                }

            }
        });
        autoAcceptBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("isInitAuto: " + isInitAuto);
                if (isInitAuto) {
                    isInitAuto = false;
                    return;
                }
                if (isChecked) {
                    // Same rollback guard as the white list: a failed close puts the box back to
                    // checked, and this check stops that change from sending an open command.
                    if (!isAutoAcceptCloseFail) {
                        deviceListUtil.sendCommand("2006", "1").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int State) {
                                if (State == 0 || State == 1803) {
                                    isAutoAcceptOpenFail = false;
                                } else {
                                    isAutoAcceptOpenFail = true;
                                    autoAcceptBox.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    if (!isAutoAcceptOpenFail) {
                        deviceListUtil.sendCommand("2006", "0").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int State) {
                                if (State == 0 || State == 1803) {
                                    isAutoAcceptCloseFail = false;
                                } else {
                                    isAutoAcceptCloseFail = true;
                                    autoAcceptBox.setChecked(true);
                                }
                            }
                        });
                    }

                }

            }
        });
        // Only the row is hidden; its checkbox listener is still set.
        if (isMiaoka) {
            whiteList.setVisibility(View.GONE);
        }
    }

    /**
     * parse command
     */
    private void parseParams() {
        // Only a leading '0' or '1' changes a flag; an empty value or any other first character
        // keeps the previous value, which starts as false.
        if (whiteListParams.length() > 0) {
            if (whiteListParams.charAt(0) == '0') {
                isWhiteListOpen = false;
            } else if (whiteListParams.charAt(0) == '1') {
                isWhiteListOpen = true;
            }
        }
        if (autoAcceptParams.length() > 0) {
            if (autoAcceptParams.charAt(0) == '0') {
                isAutoAcceptOpen = false;
            } else if (autoAcceptParams.charAt(0) == '1') {
                isAutoAcceptOpen = true;
            }
        }
        initSwitch();
    }

    /**
     * init all checkbox
     */
    private void initSwitch() {
        // setChecked calls the listener only when the state actually changes. The flags are
        // therefore cleared again below as well, for the case where no callback ran to consume
        // them.
        isInitWhite = true;
        isInitAuto = true;
        whiteListBox.setChecked(isWhiteListOpen);
        autoAcceptBox.setChecked(isAutoAcceptOpen);
        isInitWhite = false;
        isInitAuto = false;
    }

    /**
     * 获取所有功能列表
     */
    public void getCommandList() {
        commandListRequestModel = new CommandListRequestModel();
        // A missing token is sent as an empty string and a missing device id as -1.
        commandListRequestModel.Token = sp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = sp.getInt("Id", -1);
        NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {

            @Override
            public void onFail(Call call, Exception e, int id) {
                LogUtils.e("get commandList fail " + e.toString());
                ToastUtils.makeText(CallSettingActivity.this, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CommandListReturnModel response, int id) {
                // A non-zero state is ignored silently, and the switches keep their current
                // positions.
                if (response.State == 0) {
                    // With no items, findParams is not called, so the boxes are never set from the
                    // server and stay unchecked.
                    if (response.Items.size() == 0) {//无功能参数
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

    /**
     * find the white list and auto accept params in the commands list
     */
    private void findParams() {
        // If a code appears more than once, the last matching entry wins.
        if (!commandList.isEmpty()) {
            for (int i = 0; i < commandList.size(); i++) {
                if (commandList.get(i).Code.equals("9601")) {
                    whiteListParams = commandList.get(i).CmdValue;
                } else if (commandList.get(i).Code.equals("2006")) {
                    autoAcceptParams = commandList.get(i).CmdValue;
                }
            }
        }
        // Runs even when the list is empty, so the boxes are always reset from whatever params
        // were last found.
        parseParams();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected String setToolbarTitle() {
        return this.getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_setting_back:
                finish();
                break;
        }
    }
}
