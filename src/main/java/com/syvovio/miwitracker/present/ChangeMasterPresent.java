package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.ChangeMasterUserModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.TransferManagerActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Hands the watch's administrator role to another member (User/ChangeMasterUser). Used as it is
 * by TransferManagerActivity, whose showTransferRs/showError get the reply; ChangeMasterUserPresent
 * extends it for ChangeMasterUserActivity and routes the reply to that screen.
 */
public class ChangeMasterPresent<V extends XActivity<?>> extends XPresent<V> {

    public void changeMasterUser(String token, ChangeMasterUserModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .changeMasterUser(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showChangeMasterError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        showChangeMasterResult(model);
                    }
                });
    }

    protected void showChangeMasterResult(StateModel model) {
        ((TransferManagerActivity) getV()).showTransferRs(model);
    }

    protected void showChangeMasterError(NetError error) {
        ((TransferManagerActivity) getV()).showError(error);
    }
}
