/*
 * A settings screen that sends the user to profile, password and account-removal screens, keeps a
 * push-notification switch in shared preferences, and logs the user out. The bound views get their
 * click listeners in initView, and initData then reads the stored switch state into the icon, so
 * the views must be bound before either runs. Logging out goes through a network check and a
 * confirmation dialog before LoginOut calls the server. Local session data is wiped and the task
 * is reset to the login screen only when the server replies with state 0.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.App;
import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.CheckSsoModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.utils.AppUtils;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.syvovio.miwitracker.view.DialogManager;
import com.zenrimex.cloud.duo.helper.JCDuo;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

/**
 * 设置界面
 */

public class AppSettingActivity extends XActivity implements View.OnClickListener{

    @BindView(R.id.btn_watch_manage_back) ImageView btn_manage_back;
    @BindView(R.id.stv_my_info) SuperTextView item_my_info;//个人资料
    @BindView(R.id.stv_change_pwd) SuperTextView item_change_pwd;//密码修改
    @BindView(R.id.stv_unregister) SuperTextView item_unregister;//账号注销
    @BindView(R.id.stv_personal_push) SuperTextView item_personal_push;//个推开关
    @BindView(R.id.stv_test) SuperTextView item_test;//测试开关
    @BindView(R.id.switching_user_sbt) SuperButton item_logout;//退出登录

    /**
     * Mirrors the "PersonalPush" preference, so it can be flipped on click without reading storage
     * again.
     */
    private boolean isPersonalPushOn;
    /**
     * Static, so one value is shared by every instance and readable from other classes; it is not
     * read back from storage here.
     */
    public static boolean isTestSwitchOn;

    private SharedPref sp;

    @Override
    public void initView() {
        btn_manage_back.setOnClickListener(this);
        item_my_info.setOnClickListener(this);
        item_change_pwd.setOnClickListener(this);
        item_unregister.setOnClickListener(this);
        item_personal_push.setOnClickListener(this);
        item_test.setOnClickListener(this);
        item_logout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp=SharedPref.getInstance(this.context);
        // Whenever the test row is not shown, the shared flag is forced off, so a value left by an
        // earlier instance does not carry over.
        if (item_test.getVisibility() != View.VISIBLE){
            isTestSwitchOn = false;
        }

        // Defaults to true, so a fresh install shows the switch as on until the user turns it off.
        isPersonalPushOn = sp.getBoolean("PersonalPush", true);
        item_personal_push.setRightIcon(isPersonalPushOn ? R.mipmap.icon_function_switch_on : R.mipmap.icon_function_switch_off);
        // On devices whose brand is exactly "vivo", the row keeps its behaviour but gets a
        // different label.
        if ("vivo".equals(Build.BRAND)){
            item_personal_push.setLeftString(getString(R.string.push_switch));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected String setToolbarTitle() {
        return this.getResources().getString(R.string.MyInfoApp_Setting);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_watch_manage_back: {
                finish();
                break;
            }
            case R.id.stv_my_info:{
                Intent intent=new Intent(context, PersonalInfoActivity.class);
                // Opens the profile screen with request code 21, so any result it returns comes
                // back to this activity under that code.
                startActivityForResult(intent,21);
                break;
            }
            case R.id.stv_change_pwd:
                Router.newIntent(this.context)
                        .to(ChangePasswordActivity.class)
                        .launch();
                break;
            case R.id.stv_unregister:
                Router.newIntent(this.context)
                        .to(UnregisterActivity.class)
                        .launch();
                break;
            case R.id.stv_personal_push:
                // Flips the in-memory value, stores it right away, and redraws the icon, so the
                // preference and the UI stay in step without a save step.
                isPersonalPushOn = !isPersonalPushOn;
                sp.putBoolean("PersonalPush", isPersonalPushOn);
                item_personal_push.setRightIcon(isPersonalPushOn ? R.mipmap.icon_function_switch_on : R.mipmap.icon_function_switch_off);
                break;
            case R.id.stv_test:
                // Switching servers ends the session, so it asks first, as the logout button does,
                // and an offline user gets a toast and keeps the server and the session.
                if (!AppUtils.isNetworkConnected(context)){
                    ToastUtils.makeText(context,R.string.App_Tips_NetWorkFailed,Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogManager.showDialog(this.context, R.string.MyInfoVC_ChangeAccount, 0, R.string.App_Confirm, R.string.App_Cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the server logout before flipping the flag and storing it under
                        // "TestSwitch".
                        LoginOut();
                        isTestSwitchOn = !isTestSwitchOn;
                        sp.putBoolean("TestSwitch", isTestSwitchOn);
                        item_test.setRightIcon(isTestSwitchOn ? R.mipmap.icon_function_switch_on : R.mipmap.icon_function_switch_off);
                    }
                }, null);
                break;
            case R.id.switching_user_sbt:
                // Checks connectivity first, so an offline user gets a toast and never sees the
                // confirmation dialog.
                if (!AppUtils.isNetworkConnected(context)){
                    ToastUtils.makeText(context,R.string.App_Tips_NetWorkFailed,Toast.LENGTH_SHORT).show();
                    return;
                }
                // LoginOut runs only from the confirm button; passing null as the second listener
                // makes cancel just close the dialog.
                DialogManager.showDialog(this.context, R.string.MyInfoVC_ChangeAccount, 0, R.string.App_Confirm, R.string.App_Cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//确认
                        LoginOut();
                    }
                }, null);
                break;
        }
    }

    /**
     * Sends a logout request made of the push registration id and the stored user id; on success
     * it clears every local trace of the session.
     */
    public void LoginOut() {
        CheckSsoModel model = new CheckSsoModel();
        // Prefers the stored registration id and asks JPush for one only when the stored value is
        // empty.
        model.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (model.RegId.isEmpty()) {
            model.RegId = JPushInterface.getRegistrationID(context);
        }
        // A missing "UserId" is sent as -1.
        model.UserId = SharedPref.getInstance(context).getInt("UserId", -1);
        NetApi.Logout(model, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                ToastUtils.makeText(context,R.string.App_Tips_NetWorkFailed,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(StateModel model, int id) {

                // Any non-zero state leaves the user logged in with no message, and a network
                // failure only shows a toast.
                if (model.State==0) {
                    // Clears both the stored token and the in-memory Constant.User.Token, so code
                    // reading either source sees the session as ended.
                    sp.putString("Access_Token", "");
                    Constant.User.Token="";
                    JPushInterface.clearAllNotifications(context);
                    App.getInstance().stopJPush();
                    JCDuo.Companion.get().getClient().logout();
                    sp.customClear();
                    Intent intent=new Intent(context,LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from
                    // the login screen cannot return to logged-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public Object newP() {
        return null;
    }

}
