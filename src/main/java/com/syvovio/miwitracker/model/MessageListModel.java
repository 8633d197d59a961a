/*
 * Message-list reply: a State code, a Message text and a list of items, each holding an SMS body,
 * the sender number and an add time as strings.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;
import java.util.List;

public class MessageListModel extends BaseModel  implements Serializable {
    //    {
    //            "State": 2,
    //            "Message": "消息",
    //            "Items": [
    //        {
    //            "SMSBody": "",
    //                "FromPhoneNumber": "",
    //                "AddTime": "string"
    //        }
    //  ]
    //}
    public int State;
    public String Message;
    /**
     * No initializer, so Items is null until filled; check it before iterating.
     */
    public List<ItemsBean> Items;

    public static class ItemsBean {
        public String SMSBody;
        public String FromPhoneNumber;
        public String AddTime;
    }
}
