package com.syvovio.miwitracker.ui.activity;

import com.syvovio.miwitracker.model.ChangeMasterUserModel;
import com.syvovio.miwitracker.model.ShareListModel;
import com.syvovio.miwitracker.model.ShareListRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class ChangeMasterUserPresent extends XPresent<ChangeMasterUserActivity> {

    public void getShareList(String token, ShareListRequestModel model){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .getShareList(token,requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ShareListModel model) {
                        getV().showData(model);
                    }
                });
    }

    public void changeMasterUser(String token, ChangeMasterUserModel model){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService()
                .changeMasterUser(token,requestBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        getV().showChangeMasterUserData(model);
                    }
                });
    }
}
