package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.ChangePasswordRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.ChangePasswordActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for changing the signed-in user's password with the old one.
 */
public class ChangePasswordPresent extends XPresent<ChangePasswordActivity> {

    /**
     * The reply's State tells the screen whether the old password was accepted.
     */
    public void changePassword(String token, ChangePasswordRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().changePassword(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel o) {
                        getV().showData(o);
                    }
                });
    }
}
