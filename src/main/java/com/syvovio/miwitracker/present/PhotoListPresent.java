/*
 * Fetches grouped photo lists and deletes files by id for the photo list screen. Both methods
 * follow the same steps: serialize the request model to a JSON body with the shared Gson instance,
 * call the main service with the login token, compose the API transformer, scheduler and view
 * lifecycle binding, then subscribe. Failures from both requests go to the same showError with
 * only a NetError. Successes go to separate view methods.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.DeleteFileByIdsModel;
import com.syvovio.miwitracker.model.GetPictureModel;
import com.syvovio.miwitracker.model.PhotoGroupListModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.PhotoListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhotoListPresent extends XPresent<PhotoListActivity> {

    /**
     * Posts the GetPictureModel as JSON and passes the returned PhotoGroupListModel to
     * showPictureData.
     */
    public void getPicture(String loginToken, GetPictureModel getPictureModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(getPictureModel));
        Api.getGankService().getPicture(loginToken, requestBody)
                .compose(XApi.<PhotoGroupListModel>getApiTransformer())
                .compose(XApi.<PhotoGroupListModel>getScheduler())
                .compose(getV().<PhotoGroupListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PhotoGroupListModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhotoGroupListModel photoGroupListModel) {
                        getV().showPictureData(photoGroupListModel);
                    }
                });
    }

    /**
     * The ids travel inside a DeleteFileByIdsModel serialized as JSON. The reply is only a
     * StateModel, so this call gives the view no updated photo list.
     */
    public void deleteFileByIds(String loginToken, DeleteFileByIdsModel deleteFileByIdsModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(deleteFileByIdsModel));
        Api.getGankService().deleteFileByIds(loginToken, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        // The view method name is lower-case after "show", unlike showPictureData,
                        // so a rename has to match it exactly.
                        getV().showdeleteFileByIdsData(stateModel);
                    }
                });
    }

}
