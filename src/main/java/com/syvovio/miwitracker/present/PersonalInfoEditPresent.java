/*
 * Sends an edited user profile to the server and reports the result to the edit screen. The model
 * is turned into JSON with the shared Gson instance and posted with the login token through the
 * main service. The reply goes to the view's save display, and a NetError goes to its error
 * display.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.UserInfoModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.PersonalInfoEditActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoEditPresent extends XPresent<PersonalInfoEditActivity> {

    /**
     * 保存用户信息
     *
     * @param userInfoModel
     * @param token
     */
    public void saveUserInfo(UserInfoModel userInfoModel, String token) {
        // The whole model is serialized into a body of type "application/json; charset=utf-8",
        // while the token is passed to the service as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // The API transformer, the scheduler and the view's lifecycle binding are composed in that
        // order before subscribing.
        Api.getGankService().saveUserInfo(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        getV().showSaveData(stateModel);
                    }
                });
    }

}
