package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.R;

import java.util.List;

/**
 * Reply of Message/GetMessage: one row per conversation of each device (single chat, family
 * group chat, the watch's SMS, broadcasts and operation messages).
 */
public class ChatTypeListModel extends BaseModel {
    public int State;
    public List<ItemsBean> Item;

    /**
     * The JSON carried in the Content of an operation message.
     */
    public static class Content {
        public String Title;
    }

    public static class ItemsBean {
        // Kinds of conversation (Type); 1 and 2 are also the ChatType of HomeChatActivity.
        public static final int TYPE_CHAT_SINGLE = 1;
        public static final int TYPE_CHAT_GROUP = 2;
        public static final int TYPE_SMS = 3;
        public static final int TYPE_BROAD = 4;
        public static final int TYPE_OPER_MSG = 5;

        public int Type;
        public int DeviceId;
        public String Imei;
        /**
         * Kind of the last message: 1 is a voice message.
         */
        public int MessageType;
        /**
         * The last message's text; JSON of a Content for an operation message.
         */
        public String Content;
        public String Time;
        /**
         * Number of valid messages; 0 when there is none.
         */
        public int Valid;
        public int Unread;

        /**
         * The device of Imei, looked up by the app (not sent by the server).
         */
        public transient DeviceListModel.ItemsBean DevItem;

        public boolean isChatSingle() {
            return Type == TYPE_CHAT_SINGLE;
        }

        public boolean isChatGroup() {
            return Type == TYPE_CHAT_GROUP;
        }

        public boolean isSms() {
            return Type == TYPE_SMS;
        }

        public boolean isBroad() {
            return Type == TYPE_BROAD || Type == TYPE_OPER_MSG;
        }

        public boolean isOperMsg() {
            return Type == TYPE_OPER_MSG;
        }

        /**
         * The row's icon (single chats show the device's avatar instead).
         */
        public int getImgRes() {
            switch (Type) {
                case TYPE_CHAT_GROUP:
                    return R.mipmap.sport_family;
                case TYPE_SMS:
                    return R.mipmap.icon_sms;
                case TYPE_OPER_MSG:
                    return R.mipmap.icon_fun_msg;
                case TYPE_BROAD:
                    return R.mipmap.icon_fun_cast;
                default:
                    return R.mipmap.head_default_icon;
            }
        }

        /**
         * The device's nickname, or defaultName when the device or its nickname is unknown.
         */
        public String getShowName(String defaultName) {
            if (DevItem == null || DevItem.NickName == null || DevItem.NickName.isEmpty()) {
                return defaultName;
            }
            return DevItem.NickName;
        }
    }
}
