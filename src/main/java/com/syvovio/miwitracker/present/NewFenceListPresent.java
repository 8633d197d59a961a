/*
 * Drives the geofence list screen: loading the list, deleting a fence, switching a fence's status
 * and updating a follow distance. Each method serialises its request model to JSON with the shared
 * Gson and posts it with the token through the Gank service. Each then composes XApi's transformer
 * and scheduler plus the view's lifecycle binding before subscribing. The list load reports to
 * showData and the follow-distance update to showUpDisResult. Failures from all four calls go to
 * showError.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.FenceFollowDisRqModel;
import com.syvovio.miwitracker.model.FenceStatusChangeModel;
import com.syvovio.miwitracker.model.GeoFenceModel;
import com.syvovio.miwitracker.model.GeofenceListModel;
import com.syvovio.miwitracker.model.GeofenceListRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.FenceNewListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps no state between calls; each method builds its own body and subscription, so the calls are
 * independent of one another.
 */
public class NewFenceListPresent extends XPresent<FenceNewListActivity> {

    /**
     * Loads the fence list for the token; the whole GeofenceListModel goes to the view, and the
     * presenter does no filtering or sorting.
     */
    public void getGeofenceList(String token,GeofenceListRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getGeofenceList(token, body)
                .compose(XApi.<GeofenceListModel>getApiTransformer())
                .compose(XApi.<GeofenceListModel>getScheduler())
                .compose(getV().<GeofenceListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<GeofenceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(GeofenceListModel model) {
                        getV().showData(model);
                    }
                });
    }

    /**
     * Takes a GeoFenceModel, so the whole fence object is serialised and sent, while
     * NewFencePresent.deleteGeofence passes a FenceDelRqModel to the same service method.
     */
    public void deleteGeofence(String token,GeoFenceModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().deleteGeofence(token, body)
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

                    }
                });
    }

    /**
     * Posts the FenceStatusChangeModel to geofenceSwitch; the StateModel reply type is the same
     * one used by the delete and follow-distance calls.
     */
    public void geofenceSwitch(String token, FenceStatusChangeModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().geofenceSwitch(token, body)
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
                    }
                });
    }

    /**
     * Posts the follow-distance request with the token; the StateModel reply is handed to
     * showUpDisResult, so the view can read the server's status for this update.
     */
    public void upFollowDis(String token, FenceFollowDisRqModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().upFollowDis(token, body)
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
                        getV().showUpDisResult(model);
                    }
                });
    }
}
