/*
 * The device helper is created in initData and used only by the click handler, which trims the
 * field, stops with a hint toast when it is empty, and otherwise runs the typed value through the
 * same conversion as a scanned code before the check.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

/**
 * Manual page of AddDviceActivity: the IMEI typed here starts the same device check as a scanned
 * code (ScanFragment.getImeiString, then DeviceListUtil.checkDevice, which leads on to
 * AddDeviceNextActivity).
 */
public class InputFragment extends XFragment {

    @BindView(R.id.input_imei_edt)
    EditText imeiEdt;

    private DeviceListUtil deviceListUtil;

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.input_next_btn})
    public void onViewClicked(View view) {
        // Trimming makes a field of only spaces count as empty.
        String imei = imeiEdt.getText().toString().trim();
        if (imei.isEmpty()) {
            ToastUtils.makeText(context, R.string.screens_input_imei_hint, Toast.LENGTH_SHORT).show();
            // Returning here means no check is made for blank input.
            return;
        }
        deviceListUtil.checkDevice(ScanFragment.getImeiString(imei));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }
}
