/*
 * Sends the member-detail screen's requests to the server and passes each reply to the attached
 * MemberDetailActivity. Every method follows one pattern. Gson turns the request model into a JSON
 * string and OkHttp wraps it as a request body. The matching service call is then built and
 * composed, in this order, with XApi's API transformer, XApi's scheduler and the view's lifecycle
 * binding. Finally an ApiSubcriber routes a success to one view method and a failure to another.
 * The methods share no state, so they can be called in any order and each request runs on its own.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.MKAddRequestModel;
import com.syvovio.miwitracker.model.MKAddWhiteListModel;
import com.syvovio.miwitracker.model.MKUpdateNameModel;
import com.syvovio.miwitracker.model.MKUpdateRequestModel;
import com.syvovio.miwitracker.model.PhoneBookRqModel;
import com.syvovio.miwitracker.model.PhoneBookRsModel;
import com.syvovio.miwitracker.model.UpdateAvatarRqModel;
import com.syvovio.miwitracker.model.UpdateAvatarRsModel;
import com.syvovio.miwitracker.model.UpdateRelationRqModel;
import com.syvovio.miwitracker.model.UpdateRelationRsModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.MemberDetailActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no fields of its own and reaches the view only through getV(), so every callback depends
 * on the view that XPresent has attached.
 */
public class MemberDetailPresent extends XPresent<MemberDetailActivity> {

    /**
     * Adds a white-list entry through the MK service, which, unlike getPhoneBook, updateRelation
     * and updateAvatar, is given no token argument; only the JSON body is passed.
     */
    public void addMKWhiteList(MKAddRequestModel model) {
        // The media type names utf-8, which OkHttp uses to encode the JSON string; a null model
        // would be sent as the JSON literal null rather than throwing here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        // Subscribing starts the request and the method returns nothing, so results reach the
        // caller only through the callbacks below.
        Api.getMKService().addMKWhiteList(body)
                .compose(XApi.<MKAddWhiteListModel>getApiTransformer())
                .compose(XApi.<MKAddWhiteListModel>getScheduler())
                .compose(getV().<MKAddWhiteListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MKAddWhiteListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Add failures go to showMKAddError rather than the showError used by
                        // every other request in this class, so the view can handle them
                        // separately.
                        getV().showMKAddError(error);
                    }

                    @Override
                    public void onNext(MKAddWhiteListModel model) {
                        // The parsed reply is handed over as it is; the presenter does no checking
                        // of its contents.
                        getV().showAddMKRs(model);
                    }
                });
    }

    /**
     * Calls that need authorisation, such as this one, pass the token as a separate argument
     * beside the JSON body rather than inside it.
     */
    public void getPhoneBook(String token, PhoneBookRqModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getPhoneBook(token, body)
                .compose(XApi.<PhoneBookRsModel>getApiTransformer())
                .compose(XApi.<PhoneBookRsModel>getScheduler())
                .compose(getV().<PhoneBookRsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<PhoneBookRsModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhoneBookRsModel model) {
                        getV().showPhoneBook(model);
                    }
                });
    }

    /**
     * Follows the same flow as getPhoneBook with an UpdateRelationRqModel; the view learns the
     * outcome only through showUpdateRelationRs or showError.
     */
    public void updateRelation(String token, UpdateRelationRqModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().updateRelation(token, body)
                .compose(XApi.<UpdateRelationRsModel>getApiTransformer())
                .compose(XApi.<UpdateRelationRsModel>getScheduler())
                .compose(getV().<UpdateRelationRsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpdateRelationRsModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(UpdateRelationRsModel model) {
                        getV().showUpdateRelationRs(model);
                    }
                });
    }

    /**
     * The update is sent as a JSON body like every other call here, not as a multipart upload, and
     * the reply is parsed as UpdateAvatarRsModel.
     */
    public void updateAvatar(String token, UpdateAvatarRqModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().updateAvatar(token, body)
                .compose(XApi.<UpdateAvatarRsModel>getApiTransformer())
                .compose(XApi.<UpdateAvatarRsModel>getScheduler())
                .compose(getV().<UpdateAvatarRsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpdateAvatarRsModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(UpdateAvatarRsModel model) {
                        getV().showUpdateAvatarRs(model);
                    }
                });
    }

    /**
     * Goes to the MK service without a token, like addMKWhiteList, but the reply is parsed as
     * MKUpdateNameModel and failures take the general showError path.
     */
    public void updateMKWhiteList(MKUpdateRequestModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getMKService().updateMKWhiteList(body)
                .compose(XApi.<MKUpdateNameModel>getApiTransformer())
                .compose(XApi.<MKUpdateNameModel>getScheduler())
                .compose(getV().<MKUpdateNameModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MKUpdateNameModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MKUpdateNameModel model) {
                        getV().showUpdateMKNameRs(model);
                    }
                });
    }
}
