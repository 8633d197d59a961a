/*
 * Holds a page of broadcast messages with the page number, total and unread counts. Each ItemsBean
 * has an id, title, body, creation time as a string, read state, and a local delete flag that
 * starts false.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class FunctionSmallBroadcastReturnModel {


    /**
     * State : 0
     * Page : 1
     * Item : [{"Id":785,"Title":"小喇叭消息","Body":"我的消息","Created":"2021-02-24 10:31:16","State":1}]
     * Total : 1
     * Unread : 1
     */

    public int State;
    public int Page;
    public int Total;
    public int Unread;
    /**
     * Stays null when the payload omits the Item key.
     */
    public List<ItemsBean> Item;

    public static class ItemsBean {
        /**
         * Id : 785
         * Title : 小喇叭消息
         * Body : 我的消息
         * Created : 2021-02-24 10:31:16
         * State : 1
         */

        public int Id;
        public String Title;
        public String Body;
        public String Created;
        /**
         * Holds the read state as an int; any value other than 0 and 1 falls outside the
         * documented pair.
         */
        public int State;    // 0 未读； 1 已读

        /**
         * Not in the sample payload; starts false, and nothing here sets it.
         */
        public boolean isDelete = false;

        /**
         * Includes isDelete, so the logged form shows the local flag together with the server
         * fields.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "Id=" + Id +
                    ", Title='" + Title + '\'' +
                    ", Body='" + Body + '\'' +
                    ", Created='" + Created + '\'' +
                    ", State=" + State +
                    ", isDelete=" + isDelete +
                    '}';
        }
    }

}
