package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.ChatSmsRequestModel;
import com.syvovio.miwitracker.model.ChatTypeListModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.fragment.ChatMainFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the message tab: the latest message of each kind for every bound watch.
 */
public class ChatTypeListPresent extends XPresent<ChatMainFragment> {

    /**
     * isRefresh is not sent; it goes back with the reply so the fragment knows whether the user
     * pulled to refresh.
     */
    public void getAllMsgs(String token, ChatSmsRequestModel model, final boolean isRefresh) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getAllMsgs(token, requestBody)
                .compose(XApi.<ChatTypeListModel>getApiTransformer())
                .compose(XApi.<ChatTypeListModel>getScheduler())
                .compose(getV().<ChatTypeListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChatTypeListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ChatTypeListModel o) {
                        getV().showAllMsgs(o, isRefresh);
                    }
                });
    }
}
