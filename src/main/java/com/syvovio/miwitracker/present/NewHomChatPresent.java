/*
 * Handles the chat screen's network calls: loading chat history, uploading a recorded voice
 * message and deleting files by id. Each method builds a JSON body from its model with the shared
 * Gson and sends it with the token through the Gank service. It then composes XApi's transformer
 * and scheduler and the view's lifecycle binding, and subscribes. All three send failures to
 * showError. Each success goes to its own view method, so the view can tell which request
 * finished.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.DeleteFileByIdsModel;
import com.syvovio.miwitracker.model.HomeChatModel;
import com.syvovio.miwitracker.model.HomeChatRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.VoiceUploadModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.HomeChatActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the family chat (HomeChatActivity), covering chat history, voice upload and file
 * deletion; a voice upload reports with the flag true, as in HomeChatPresent.
 */
public class NewHomChatPresent extends XPresent<HomeChatActivity> {

    /**
     * The HomeChatModel reply is passed straight to showChatListData; the presenter neither merges
     * it with earlier results nor reorders it.
     */
    public void getHomeChat(String token, HomeChatRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getHomeChat(token, body)
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(getV().<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HomeChatModel model) {
                        getV().showChatListData(model);
                    }
                });

    }

    /**
     * The upload is sent as the JSON of VoiceUploadModel, not as a multipart part, and the server
     * answers with only a StateModel.
     */
    public void upLoadRecordVoice(String token, VoiceUploadModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().upLoadRecordVoice(token, body)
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
                        getV().showupLoadRecordVoicetData(model, true);
                    }
                });
    }


    /**
     * One request carries the whole DeleteFileByIdsModel and returns a single StateModel, which
     * goes to showdeleteFileByIdsData.
     */
    public void deleteFileByIds(String token, DeleteFileByIdsModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().deleteFileByIds(token, body)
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
                        getV().showdeleteFileByIdsData(model);
                    }
                });
    }


}
