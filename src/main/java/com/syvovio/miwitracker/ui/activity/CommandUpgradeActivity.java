package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.UpgradeModel;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The watch firmware upgrade of command 9301 (opened by the "new firmware" push): shows the
 * watch's current and latest version from the "UpgradeModel" extra and, on the button, sends the
 * command to the watch "Id" with the value "current,latest,1" (upgrade on), the form the command
 * reports its value in.
 */
public class CommandUpgradeActivity extends XActivity {

    @BindView(R.id.upgrade_current_stv)
    SuperTextView currentStv;
    @BindView(R.id.upgrade_latest_stv)
    SuperTextView latestStv;
    @BindView(R.id.upgrade_btn)
    Button upgradeBtn;

    private DeviceListUtil deviceListUtil;
    private UpgradeModel upgradeModel;
    private String cmdCode;
    private int deviceId;

    @Override
    protected void init() {
        deviceListUtil = new DeviceListUtil(context);
        cmdCode = getIntent().getStringExtra("CmdCode");
        if (cmdCode == null || cmdCode.isEmpty()) {
            cmdCode = "9301";
        }
        deviceId = getIntent().getIntExtra("Id", -1);
        upgradeModel = (UpgradeModel) getIntent().getSerializableExtra("UpgradeModel");
        if (upgradeModel == null) {
            upgradeModel = new UpgradeModel();
        }
    }

    @Override
    protected void initView() {
        currentStv.setRightString(upgradeModel.currentVersion == null ? "" : upgradeModel.currentVersion);
        latestStv.setRightString(upgradeModel.latestVersion == null ? "" : upgradeModel.latestVersion);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_upgrade;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        String cmdName = getIntent().getStringExtra("CmdName");
        return cmdName == null || cmdName.isEmpty() ? getString(R.string.screens_upgrade_title) : cmdName;
    }

    @OnClick({R.id.upgrade_btn})
    public void onViewClicked(View view) {
        String value = upgradeModel.currentVersion + "," + upgradeModel.latestVersion + ",1";
        deviceListUtil.sendCommand(cmdCode, value, deviceId)
                .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        // 0 and 1803 mean the watch took the command.
                        if (state == 0 || state == 1803) {
                            finish();
                        }
                    }
                });
    }
}
