/*
 * Reads and saves push notification settings for the notify-center screen. getPushSetting posts a
 * GetPushSettingModel and hands the ReturnSavePushSettingModel reply to showGetData.
 * savePushSetting posts a SavePushSettingModel and hands the StateModel reply to showSaveData.
 * Both build a JSON body with the shared Gson and send the token beside it through the Gank
 * service. Both compose XApi's transformer and scheduler with the view's lifecycle binding, and
 * route failures to showError.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.GetPushSettingModel;
import com.syvovio.miwitracker.model.ReturnSavePushSettingModel;
import com.syvovio.miwitracker.model.SavePushSettingModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.NotifyCenterActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps no copy of the settings; each method builds its own request, so the current values live
 * only on the server and in the view.
 */
public class NotifyCenterPresent extends XPresent<NotifyCenterActivity> {

    /**
     * Saving returns only a status, not the stored settings, so the view sees the saved values
     * only after getPushSetting is called again.
     */
    public void savePushSetting(String token,SavePushSettingModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().savePushSetting(token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showSaveData(model);
                    }
                });
    }


    /**
     * Nothing here orders this call against savePushSetting, so if both are running at once their
     * replies may reach the view in either order.
     */
    public void getPushSetting(String token,GetPushSettingModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getPushSetting(token, body)
                .compose(XApi.<ReturnSavePushSettingModel>getApiTransformer())
                .compose(XApi.<ReturnSavePushSettingModel>getScheduler())
                .compose(getV().<ReturnSavePushSettingModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReturnSavePushSettingModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ReturnSavePushSettingModel model) {
                        getV().showGetData(model);
                    }
                });
    }

}
