package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of Sms/GetList and Sms/GetCategoryList: State 0 with Items, 100 when there is no (more)
 * data.
 */
public class ChatSmsListModel extends BaseModel {
    public int State;
    public List<ItemsBean> Items;

    /**
     * An SMS received by the watch: the MessageListModel item (SMSBody, FromPhoneNumber, AddTime)
     * with its id and read state. VoiceTimeChange (the shown time) and isDelete (ticked for
     * deletion) are kept by the app.
     */
    public static class ItemsBean extends MessageListModel.ItemsBean {
        public int SMSID;
        public boolean IsRead;
        public String VoiceTimeChange = "";
        public boolean isDelete;
    }
}
