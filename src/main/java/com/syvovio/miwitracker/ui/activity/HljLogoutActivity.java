/*
 * Drives a screen for a signed-in account: on start it either sends a supplied open id to the
 * server or first logs in with the passed name and password to get one, and its button signs the
 * account out. Shared state is set once in initData: the SharedPref store, the progress view and
 * two request models whose ids come from stored preferences. Network replies arrive through
 * JsonCallback instances, and every path that ends the screen opens HljLoginActivity before
 * finishing this one. refreshOpenId sends whatever OpenId the model holds when called, so callers
 * set that field first.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.hljaccount.HljLoginInfo;
import com.syvovio.miwitracker.model.HljGetCodeModel;
import com.syvovio.miwitracker.model.HljLoginModel;
import com.syvovio.miwitracker.model.HljLoginUserInfoModel;
import com.syvovio.miwitracker.model.RefreshOpenIdModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.view.DialogManager;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import okhttp3.Call;

public class HljLogoutActivity extends XActivity {

    @BindView(R.id.tv_name)
    TextView mNameView;

    /**
     * Preferences store read for UserId and Id, and handed to HljLoginInfo to save, read and clear
     * the stored login.
     */
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Holds the user name and password taken from the launching intent.
     */
    private HljLoginModel loginModel;
    /**
     * One model reused for every open id update; only OpenId changes after initData, while UserId
     * and DeviceId stay fixed.
     */
    private RefreshOpenIdModel refreshOpenIdModel;

    @Override
    public Object newP() {
        // No presenter is used, so none is created.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hljlogout;
    }

    @Override
    protected void init() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        refreshOpenIdModel = new RefreshOpenIdModel();
        // -1 is the fallback when the preference is absent, and the request then carries -1 as the
        // id.
        refreshOpenIdModel.UserId = sp.getInt("UserId", -1);
        refreshOpenIdModel.DeviceId = sp.getInt("Id", -1);
        loginModel = new HljLoginModel();
        Intent it = getIntent();
        loginModel.username = it.getStringExtra("LoginName");
        // The OpenId extra wins: with both extras present, only the open id is sent and no login
        // happens. With neither extra, no request is made.
        if (it.hasExtra("OpenId")) {
            refreshOpenIdModel.OpenId = it.getStringExtra("OpenId");
            refreshOpenId();
        } else if (it.hasExtra("LoginMima")) {
            loginModel.loginword = it.getStringExtra("LoginMima");
            login();
            // Both login callbacks call hide(), which ends this loading state.
            progressView.showLoading();
        }
    }

    @Override
    protected void initListener() {
    }

    private void login() {
        // A reply with openId saves credentials, token and open id and then sends the new open id;
        // a reply with des shows it and returns to login. If both are null the screen stays as it
        // is.
        NetApi.HljLogin(loginModel, new JsonCallback<HljLoginUserInfoModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.hide();
                Log.v(HljLogoutActivity.this.getLocalClassName() , "onFailure " + e.toString());
                Router.newIntent(context)
                        .to(HljLoginActivity.class)
                        .launch();
                HljLogoutActivity.this.finish();
            }

            @Override
            public void onResponse(HljLoginUserInfoModel response, int id) {
                Log.v(HljLogoutActivity.this.getLocalClassName() , "onResponse " + response.toString());
                progressView.hide();

                // openId is checked before des, so a reply carrying both counts as success.
                if (response.openId != null) {
                    // 服务器通信整，账号一致，保存到本地不用登录
                    final HljLoginInfo.Data mLoginInfo = new HljLoginInfo.Data();
                    mLoginInfo.mUser = loginModel.username;
                    mLoginInfo.mPsw = loginModel.loginword;
                    mLoginInfo.mToken = response.token;
                    mLoginInfo.mOpenId = response.openId;
                    // 保存登录信息
                    HljLoginInfo.saveLoginInfo(sp, mLoginInfo);
                    // Must be set before the call, because refreshOpenId reads the model field
                    // rather than taking an argument.
                    refreshOpenIdModel.OpenId = response.openId;
                    refreshOpenId();

                } else if (response.des != null) {
                    // 服务器通信整成功，账号不一致
                    progressView.failed(response.des);
                    Router.newIntent(context)
                            .to(HljLoginActivity.class)
                            .launch();
                    HljLogoutActivity.this.finish();
                }
            }

        });
    }

    private void refreshOpenId(){
        Log.v(this.getLocalClassName() , "refreshOpenId " + refreshOpenIdModel);
        // An empty open id is sent too: logout sends it to clear the one the server holds.
        if (refreshOpenIdModel.OpenId != null) {
            // Only a null OpenId skips the request; both callbacks just log, so a failed update is
            // neither retried nor shown to the user.
            NetApi.refreshOpenId(refreshOpenIdModel, new JsonCallback<StateModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    Log.v(HljLogoutActivity.this.getLocalClassName() , "refreshOpenId onFailure " + e.toString());
                }

                @Override
                public void onResponse(StateModel response, int id) {
                    Log.v(HljLogoutActivity.this.getLocalClassName() , "refreshOpenId onResponse " + response.toString());
                }
            });
        }
    }

    @OnClick({R.id.logout_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.logout_btn) {
            // logout runs only from the confirm button's listener.
            DialogManager.showDialog(context, R.string.MyInfoVC_Logout_ensure, 0, R.string.App_Confirm, R.string.App_Cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            }, null);

        }
    }

    private void logout(){
        Log.v(this.getLocalClassName(), "logout");
        // With no stored login there is no server session to end, so the user goes straight to the
        // login screen.
        final HljLoginInfo.Data mLoginInfo = HljLoginInfo.getLoginInfo(sp);
        if (mLoginInfo == null) {
            Router.newIntent(context)
                    .to(HljLoginActivity.class)
                    .launch();
            finish();
        }else {
            NetApi.HljLogout(mLoginInfo.mOpenId, mLoginInfo.mToken, new JsonCallback<HljGetCodeModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    Log.v(HljLogoutActivity.this.getLocalClassName(), "onFail " + e.toString());
                    // The screen stays open after a network error, so the user can try again.
                    progressView.failedNetError();
                }

                @Override
                public void onResponse(HljGetCodeModel response, int id) {
                    Log.v(HljLogoutActivity.this.getLocalClassName(), "onResponse " + response);
                    // Only a result code of exactly "200" clears the stored login and leaves; any
                    // other code, or a missing result or code, keeps the user here with nothing
                    // shown.
                    if (response.result != null && response.result.code != null) {
                        if (response.result.code.equals("200")) {
                            HljLoginInfo.clearLoginInfo(sp);
                            Router.newIntent(context)
                                    .to(HljLoginActivity.class)
                                    .launch();
                            finish();
                        }
                    }
                }
            });

            // Sent right after the logout request is queued, not after its reply, so the empty
            // open id goes out whatever the logout outcome.
            refreshOpenIdModel.OpenId = "";
            refreshOpenId();
        }
    }
}
