/*
 * Collects a relation name and, when required, extra verification info before adding a device,
 * then opens the device info screen. initView reads the cached CheckIMEIState; the value 1107
 * shows the info row and makes the info field mandatory in the next-button check. The relation is
 * picked in AddDeviceRelationActivity, which is launched with request code 0, and its "relation"
 * extra is copied back in onActivityResult. DeviceListUtil.addDevice does the adding, and its
 * deviceList callback waits one second, then starts DeviceInfoActivity and finishes this screen.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperButton;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.DeviceListModel;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

public class AddDeviceNextActivity extends XActivity {

    private LinearLayout Info_LinearLayout;
    private LinearLayout RelationName_LinearLayout;
    private SuperButton nextBtn;
    private TextView RelationName_EditText;
    private EditText Info_EditText;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * Bound to the looper of the thread that builds the activity, which is where the delayed
     * navigation in deviceList runs.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        deviceListUtil = new DeviceListUtil(context);
        // The listener is registered here, before any addDevice call from the next button, so the
        // result can reach deviceList.
        deviceListUtil.setOnDeviceListListener(onDeviceListListener);

        globalVariablesp = SharedPref.getInstance(context);

        Info_LinearLayout = (LinearLayout) findViewById(R.id.Info_LinearLayout);
        RelationName_LinearLayout = (LinearLayout) findViewById(R.id.RelationName_LinearLayout);
        nextBtn = (SuperButton) findViewById(R.id.next_btn);
        // Held as a TextView: it is tapped to open the relation picker, and its text is set from
        // the picker's result.
        RelationName_EditText = (TextView) findViewById(R.id.RelationName_EditText);
        Info_EditText = (EditText) findViewById(R.id.Info_EditText);

        Log.i("Check", "CheckIMEIState="+globalVariablesp.getInt("CheckIMEIState",-1));
        // 1107: the device needs extra verification info
        if (globalVariablesp.getInt("CheckIMEIState",-1) == 1107) {
            Info_LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        RelationName_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(AddDeviceNextActivity.this).to(AddDeviceRelationActivity.class).requestCode(0).launch();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String RelationName = RelationName_EditText.getText().toString();
                String Info = Info_EditText.getText().toString();
                // The stored state is read again on each tap. With 1107, both a picked relation
                // and non-empty info are needed; with any other value only the relation is
                // checked, and Info may be passed empty.
                if (globalVariablesp.getInt("CheckIMEIState",-1) == 1107){
                    // While nothing has been picked, the text still equals the placeholder string,
                    // which is then reused as the toast message.
                    if (RelationName.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))){
                        ToastUtils.makeText(context,R.string.AddDeviceVC_RelationPlaceHolder,Toast.LENGTH_SHORT).show();
                    }else if(Info.isEmpty()){
                        ToastUtils.makeText(context,R.string.AddDeviceVC_Verification,Toast.LENGTH_SHORT).show();
                    }else{
                        deviceListUtil.addDevice(RelationName,Info);
                    }
                }else{
                    if (RelationName.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))){
                        ToastUtils.makeText(context,R.string.AddDeviceVC_RelationPlaceHolder,Toast.LENGTH_SHORT).show();
                    }else{
                        deviceListUtil.addDevice(RelationName,Info);
                    }
                }

            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the launch in initListener. When data is null, for example after
        // backing out of the picker, the text is left unchanged.
        if (requestCode == 0) {
            if (data!=null){
                String str = data.getStringExtra("relation");
                RelationName_EditText.setText(str);
            }
        }
    }

    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> bindDeviceList) {
            // bindDeviceList is not read here; a successful callback only schedules navigation
            // 1000 ms later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent deviceIntent = new Intent(context, DeviceInfoActivity.class);
                    deviceIntent.putExtra("DeviceInfoFormMark", 100);
                    // The relation is read from the view when the delayed task runs, not when
                    // addDevice was called.
                    deviceIntent.putExtra("MainRelationName",RelationName_EditText.getText().toString());
                    context.startActivity(deviceIntent);
                    // Finishing removes this screen, so going back from the device info screen
                    // skips it.
                    context.finish();
                }
            }, 1000);
         }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_adddevice_next;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }



}
