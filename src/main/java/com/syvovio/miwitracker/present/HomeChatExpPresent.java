package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.ChatTextModel;
import com.syvovio.miwitracker.model.DelChatLogModel;
import com.syvovio.miwitracker.model.DeleteFileByIdsModel;
import com.syvovio.miwitracker.model.HomeChatModel;
import com.syvovio.miwitracker.model.HomeChatRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.VoiceUploadModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.HomeChatExpressionActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for HomeChatExpressionActivity; its chat calls use the same endpoints as
 * HomeChatPresent but report through the activity's own callbacks.
 */
public class HomeChatExpPresent extends XPresent<HomeChatExpressionActivity> {

    /**
     * The parameter is named mode but it is the request model; it is serialized as-is into the
     * JSON body.
     */
    public void deleteFileByIds(String deviceId, DeleteFileByIdsModel mode) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(mode));
        // The server answers with a StateModel; whether the deletion succeeded is left for the
        // view to read from it.
        Api.getGankService().deleteFileByIds(deviceId,requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel result) {
                        getV().showdeleteFileByIdsData(result);

                    }
                });
    }

    /**
     * Clears the chat log for the device; the result, like any StateModel reply, is passed on
     * unchecked.
     */
    public void clearChatLog(String deviceId, DelChatLogModel mode) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(mode));
        Api.getGankService().clearChatLog(deviceId,requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel result) {
                        getV().showclearChatLogData(result);
                    }
                });
    }

    /**
     * Loads the chat list; errors go to the same showError used by the delete and send calls, so
     * the view cannot tell which call failed.
     */
    public void getHomeChat(String deviceId, HomeChatRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getHomeChat(deviceId,requestBody)
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(getV().<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HomeChatModel result) {
                        getV().showChatListData(result);
                    }
                });
    }

    /**
     * Sends a recorded voice message as JSON, so any audio content must already be encoded inside
     * VoiceUploadModel.
     */
    public void upLoadRecordVoice(String deviceId, VoiceUploadModel rqModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(rqModel));

        Api.getGankService().upLoadRecordVoice(deviceId,requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel result) {
                        getV().showupLoadRecordVoicetData(result);
                    }
                });
    }

    /**
     * Text messages report through showUpLoadTextData here, unlike HomeChatPresent, which reuses
     * the voice callback for text.
     */
    public void sendText(String deviceId, ChatTextModel rqModel){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(rqModel));

        Api.getGankService().sendText(deviceId, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(getV().<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel result) {
                        getV().showUpLoadTextData(result);

                    }
                });
    }}
