/*
 * Loads and saves the user profile for the personal info screen, using two different network
 * paths. getUserInfo posts the model as JSON with the token through the observable service chain
 * and hands the UserInfoReturnModel to showData. saveUserInfo goes through NetApi.EditUserInfo
 * with a JsonCallback and hands the StateModel to showSaveData. Both paths report failures through
 * showError, but the first passes a NetError and the second an Exception, so they reach different
 * view overloads.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.UserInfoModel;
import com.syvovio.miwitracker.model.UserInfoReturnModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.ui.activity.PersonalInfoActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoPresent extends XPresent<PersonalInfoActivity> {

    /**
     * 获取默认的用户信息
     *
     * @param userInfoModel
     */
    public void getUserInfo(UserInfoModel userInfoModel, String token) {
        // The model being fetched is itself sent as the request body, serialized by the shared
        // Gson instance.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // As in the other presenters, the transformer, scheduler and lifecycle binding are
        // composed in that order before subscribing.
        Api.getGankService().getUserInfo(token, requestBody)
                .compose(XApi.<UserInfoReturnModel>getApiTransformer())
                .compose(XApi.<UserInfoReturnModel>getScheduler())
                .compose(getV().<UserInfoReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoReturnModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(UserInfoReturnModel userInfoReturnModel) {
                        getV().showData(userInfoReturnModel);
                    }
                });
    }

    /**
     * 保存用户信息
     *
     * @param userInfoModel
     * @param token
     */
    public void saveUserInfo(UserInfoModel userInfoModel, String token) {
        // Only the model and the callback are handed to EditUserInfo, and the callback's id
        // argument is not used in either branch.
        NetApi.EditUserInfo(userInfoModel, new JsonCallback<StateModel>() {

            @Override
            public void onFail(Call call, Exception e, int id) {
                getV().showError(e);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                getV().showSaveData(response);
            }
        });
    }

}
