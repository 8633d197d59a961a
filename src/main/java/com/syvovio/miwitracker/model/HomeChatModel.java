/*
 * Chat history page: a State code and a list of text or voice items. It implements IModel, and
 * every IModel check here returns a fixed value. isAuthError, isBizError and isNull always return
 * false, and getErrorMsg always returns an empty string, so callers relying on them never see an
 * error from this model.
 */
package com.syvovio.miwitracker.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

import java.util.List;

public class HomeChatModel extends MultiItemEntity implements IModel {

    /**
     * Starts at -1 so an unfilled response is not read as state 0.
     */
    public int State = -1;

    public List<ItemsBean> Items;
    /**
     * Two int constants, 0 and 1. Nothing in this class assigns them to an item.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    //语音与文本数据统一
    public static class ItemsBean extends MultiItemEntity {
        public String FileUrl;
        public int FileId;
        /**
         * Starts with a non-null string, so string operations on it do not throw before it is
         * filled.
         */
        public String Created = "1900-01-01";
        public int SourceType;
        public int Long;
        public String Content;
        public String Nickname;
        public int Type = -1;

        public int Event;//媒体类型
        public int IsPlay;
        public int UserId;
        public String Avatar;//头像
        /**
         * A boxed Boolean initialised to false. Unboxing throws only if it is later set to null.
         */
        public Boolean isDelete = false;

        public String VoiceTimeChange = "";
        public boolean IsRead;//是否已读
        public String IdentityID;//家庭身份标识(区分位置)
        public String SerialNumber;//用户缓存标识   家庭身份老人的情况特有

    }
    /**
     * Constant empty message, regardless of State.
     */
    @Override
    public String getErrorMsg() {
        return "";
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    /**
     * Always false, so even an empty Items list is treated as present.
     */
    @Override
    public boolean isNull() {
        return false;
    }

}
