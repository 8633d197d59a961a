/*
 * Fetches Qj selection data for the select screen using only the login token. The QjSelectModel
 * reply goes to showData and a NetError goes to showError.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.QjSelectModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.ui.activity.QjSelectActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

public class QjSelectPresent extends XPresent<QjSelectActivity> {

    public void requestSelect(String loginToken) {
        // No request body is built, because the token is the only argument to qjSelect. The chain
        // composes the transformer, scheduler and lifecycle binding in the same order as the other
        // presenters.
        Api.getQjServiceTest().qjSelect(loginToken)
                .compose(XApi.<QjSelectModel>getApiTransformer())
                .compose(XApi.<QjSelectModel>getScheduler())
                .compose(getV().<QjSelectModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjSelectModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(QjSelectModel qjSelectModel) {
                        getV().showData(qjSelectModel);
                    }
                });
    }
    
}
