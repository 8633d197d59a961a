package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.ChatSmsListModel;
import com.syvovio.miwitracker.model.ChatSmsRequestModel;
import com.syvovio.miwitracker.model.DelSmsByPhoneModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.ChatSmsListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the watch's SMS inbox: the conversations grouped by phone number, and deleting a
 * whole conversation.
 */
public class ChatSmsListPresent extends XPresent<ChatSmsListActivity> {

    public void getSmsCategoryList(String token, ChatSmsRequestModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getSmsCategoryList(token, requestBody)
                .compose(XApi.<ChatSmsListModel>getApiTransformer())
                .compose(XApi.<ChatSmsListModel>getScheduler())
                .compose(getV().<ChatSmsListModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChatSmsListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(ChatSmsListModel o) {
                        getV().showSmsListData(o);
                    }
                });
    }

    /**
     * Deletes every message of one phone number; the screen reloads the list from the reply.
     */
    public void deleteSmsByPhoneNum(String token, DelSmsByPhoneModel model) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().deleteSmsByPhoneNum(token, requestBody)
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
                        getV().showdeleteSmsByIdsData(o);
                    }
                });
    }
}
