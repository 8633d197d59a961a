/*
 * Loads and deletes entries for the notification fragment. requestList posts a
 * RequestListRequestModel and hands the RequestListReturnModel reply to showData.
 * delAlertExceptionList posts a DelMessageModel to the delAlertException service call and hands
 * its StateModel reply to showDelResult. Both serialise their model to JSON with the shared Gson,
 * pass the token separately, and compose XApi's transformer and scheduler with the fragment's
 * lifecycle binding. Both send failures to showError.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.DelMessageModel;
import com.syvovio.miwitracker.model.RequestListRequestModel;
import com.syvovio.miwitracker.model.RequestListReturnModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.fragment.NotificationFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Bound to NotificationFragment, so getV() and its bindToLifecycle come from a fragment rather
 * than an activity.
 */
public class NotificationPresent extends XPresent<NotificationFragment> {

    /**
     * Each call posts a fresh request, and the reply replaces nothing in the presenter; it is
     * handed whole to showData.
     */
    public void requestList(String token, RequestListRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().requestList(token, body)
                .compose(XApi.<RequestListReturnModel>getApiTransformer())
                .compose(XApi.<RequestListReturnModel>getScheduler())
                .compose(getV().<RequestListReturnModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RequestListReturnModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RequestListReturnModel model) {
                        getV().showData(model);
                    }
                });
    }

    /**
     * The reply is only a StateModel, so nothing here reloads the list; a fresh requestList call
     * is what brings back the remaining entries.
     */
    public void delAlertExceptionList(String token, DelMessageModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().delAlertException(token, body)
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
                        getV().showDelResult(model);
                    }
                });
    }


}
