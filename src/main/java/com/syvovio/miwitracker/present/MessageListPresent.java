/*
 * Fetches a message list and hands it to the view. The request model is serialised to JSON with
 * the shared Gson and posted with the token through the Gank service. The call is passed through
 * XApi's transformer and scheduler and the view's lifecycle binding, and its reply goes to
 * showData, or to showError if it fails.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.MessageListModel;
import com.syvovio.miwitracker.model.MessageListRequestModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.ChatSmsDetailActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the message list screen (ChatSmsDetailActivity, the watch's SMS list), with one
 * request whose result replaces the shown data.
 */
public class MessageListPresent extends XPresent<ChatSmsDetailActivity> {

    /**
     * Nothing here cancels an earlier call, so repeated calls each start their own request and
     * each deliver their own reply to showData.
     */
    public void getMessageList(String token, MessageListRequestModel model) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getMessageList(token, body)
                .compose(XApi.<MessageListModel>getApiTransformer())
                .compose(XApi.<MessageListModel>getScheduler())
                .compose(getV().<MessageListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<MessageListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(MessageListModel model) {
                        getV().showData(model);
                    }
                });
    }

}
