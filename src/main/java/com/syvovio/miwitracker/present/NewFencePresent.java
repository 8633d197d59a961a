/*
 * Backs the add-fence screen: creating or editing a geofence, deleting one, and an address lookup,
 * each sent through the Gank service with the caller's token. Every method turns its model into a
 * JSON body with the shared Gson, composes XApi's transformer and scheduler and the view's
 * lifecycle binding, and then subscribes. Failures all go to showError. Create and edit share both
 * the request model and the success handler showResult, so the callback alone does not tell the
 * view which of the two replied. Deletion reports through showDeleteResult.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.AddressModel;
import com.syvovio.miwitracker.model.AddressRequestModel;
import com.syvovio.miwitracker.model.FenceDelRqModel;
import com.syvovio.miwitracker.model.GeofenceRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.AddNewFenceActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewFencePresent extends XPresent<AddNewFenceActivity> {

    /**
     * Uses the same GeofenceRequestModel as editGeofence; only the service method,
     * createNewGeofence, differs between the two.
     */
    public void createGeofence(String token, GeofenceRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().createNewGeofence(token, body)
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
                        getV().showResult(model);
                    }
                });
    }
    /**
     * The body is built exactly as in createGeofence, so any difference between a new fence and an
     * edited one has to lie in the model's contents.
     */
    public void editGeofence(String token, GeofenceRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().editGeofence(token, body)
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
                        getV().showResult(model);
                    }
                });
    }


    /**
     * Sends a FenceDelRqModel, which is a different request type from the GeoFenceModel that
     * NewFenceListPresent passes to the same deleteGeofence service call.
     */
    public void deleteGeofence(String token, FenceDelRqModel model) {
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
                        getV().showDeleteResult(model);
                    }
                });
    }
    /**
     * 逆地址解析
     */
    public void address(String token,AddressRequestModel model) {
        // Posts the AddressRequestModel with the token and expects an AddressModel back; a failed
        // lookup goes to showError, like every other request here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().address(token, body)
                .compose(XApi.<AddressModel>getApiTransformer())
                .compose(XApi.<AddressModel>getScheduler())
                .compose(getV().<AddressModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<AddressModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(AddressModel model) {

                    }
                });
    }
}
