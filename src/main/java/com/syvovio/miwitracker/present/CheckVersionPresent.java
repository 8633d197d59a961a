package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.CheckVersionRequestModel;
import com.syvovio.miwitracker.model.CheckVersionReturnModel;
import com.syvovio.miwitracker.model.MKUrlListModel;
import com.syvovio.miwitracker.model.MKValidityModel;
import com.syvovio.miwitracker.model.MKValidityRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.SwitchFollowRqModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for MainActivity: the app update check, the MK card validity and customer-service
 * URLs, and switching follow mode off.
 */
public class CheckVersionPresent extends XPresent<MainActivity> {

    public void checkVersion(String token, CheckVersionRequestModel model) {
        Api.getGankService().checkVersion(token, toBody(model))
                .compose(XApi.<CheckVersionReturnModel>getApiTransformer())
                .compose(XApi.<CheckVersionReturnModel>getScheduler())
                .compose(getV().<CheckVersionReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<CheckVersionReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CheckVersionReturnModel o) {
                        getV().showData(o);
                    }
                });
    }

    /**
     * The same MK query as HomeFragmentPresent's, sent without a token; action is not sent but
     * handed back with the reply so the screen can resume what asked for the check.
     */
    public void queryMKValidity(MKValidityRequestModel model, final String action) {
        Api.getMKService().queryMKValidity(toBody(model))
                .compose(XApi.<MKValidityModel>getApiTransformer())
                .compose(XApi.<MKValidityModel>getScheduler())
                .compose(getV().<MKValidityModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MKValidityModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MKValidityModel o) {
                        getV().showMKValidityData(o, action);
                    }
                });
    }

    /**
     * The customer-service URLs for the WeChat button, as WebViewExplainActivity fetches them.
     */
    public void getMkUrlList() {
        Api.getMKService().getMkUrlList()
                .compose(XApi.<MKUrlListModel>getApiTransformer())
                .compose(XApi.<MKUrlListModel>getScheduler())
                .compose(getV().<MKUrlListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MKUrlListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MKUrlListModel o) {
                        getV().onMKUrlListGet(o);
                    }
                });
    }

    /**
     * Switches follow mode (Geofence/SwitchDeviceFollow) to the model's Status for its devices.
     */
    public void closeFollow(String token, SwitchFollowRqModel model) {
        Api.getGankService().switchFollow(token, toBody(model))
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
                        getV().showUpLocationResult(o);
                    }
                });
    }

    private static RequestBody toBody(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }
}
