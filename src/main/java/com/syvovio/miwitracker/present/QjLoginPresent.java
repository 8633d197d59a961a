/*
 * Handles the two steps of the Qj login screen: requesting a code and logging in. Each method
 * serializes its model to JSON with the shared Gson instance and posts it through
 * getQjServiceTest, with no token argument. The code result goes to showCode and the login result
 * goes to showData. Failures of either go to showError, and a successful login also calls
 * ReportInfo.QjLogin.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.QjCodeModel;
import com.syvovio.miwitracker.model.QjCodeRequestResultModel;
import com.syvovio.miwitracker.model.QjLoginModel;
import com.syvovio.miwitracker.model.QjLoginResultModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.QjLoginActivity;
import com.syvovio.miwitracker.utils.ReportInfo;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QjLoginPresent extends XPresent<QjLoginActivity> {

    /**
     * Posts the QjLoginModel and composes the transformer, scheduler and lifecycle binding before
     * subscribing.
     */
    public void login(QjLoginModel qjLoginModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(qjLoginModel));
        Api.getQjServiceTest().qjLogin(requestBody)
                .compose(XApi.<QjLoginResultModel>getApiTransformer())
                .compose(XApi.<QjLoginResultModel>getScheduler())
                .compose(getV().<QjLoginResultModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjLoginResultModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(QjLoginResultModel qjLoginResultModel) {
                        // showData runs before the report call, so the screen has already received
                        // the result by the time ReportInfo.QjLogin is invoked. A failed request
                        // reaches onFail instead and reports nothing.
                        getV().showData(qjLoginResultModel);
                        //上报埋点
                        ReportInfo.QjLogin();
                    }
                });
    }

    /**
     * Posts the QjCodeModel through the same Qj service. The QjCodeRequestResultModel reply goes
     * to showCode, and no report call is made on this path.
     */
    public void getCode(QjCodeModel qjCodeModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(qjCodeModel));
        Api.getQjServiceTest().qjRequestCode(requestBody)
                .compose(XApi.<QjCodeRequestResultModel>getApiTransformer())
                .compose(XApi.<QjCodeRequestResultModel>getScheduler())
                .compose(getV().<QjCodeRequestResultModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjCodeRequestResultModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(QjCodeRequestResultModel qjCodeRequestResultModel) {
                        getV().showCode(qjCodeRequestResultModel);
                    }
                });
    }

}
