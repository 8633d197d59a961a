/*
 * Holds a paged list of device exception notifications, with the page number, total count, state
 * and the items on the page. Each ItemsBean has device identity, fence name and number, two
 * coordinate pairs and timestamps as strings, plus two flags that default when the payload omits
 * them.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class ExceptionMessageListModel extends BaseModel {

    /**
     * Page : 1
     * Total : 2
     * State : 0
     */

    public int Page;
    public int Total;
    public int State;
    public List<ItemsBean> Items;

    /**
     * One notification; the doc sample shows the keys the server sends.
     */
    public static class ItemsBean {
        /**
         * DeviceID : 14987
         * NotificationType : 1
         * ExceptionName : 当前在冬日套餐圈内
         * ModelName :
         * Deleted : 0
         * DeviceDate : 2021-02-04 13:28:41
         * CreateDate : 2021-02-28 19:16:54
         * DeviceName : WA001
         * ExceptionID : 0
         * GeoFenceID : 14485
         * GeoName : 冬日套餐
         * Lat : 22.214979
         * Lng : 113.534167
         * OLat : 22.360416
         * OLng : 113.628038
         * FenceNo : 46
         * IsRead: false
         */

        public int DeviceID;
        public int NotificationType;
        public String ExceptionName;
        public String ModelName;
        public int Deleted;
        public String DeviceDate;
        public String CreateDate;
        public String Message;
        public String Avatar;
        public String Nickname;
        public String SerialNumber;
        public String DeviceName;
        public int ExceptionID;
        public int GeoFenceID;
        public String GeoName;
        public String Address;
        public double Lat;
        public double Lng;
        public double OLat;
        public double OLng;
        public int FenceNo;

        /**
         * Defaults to true, so an item whose payload has no IsRead key is shown as already read.
         */
        public boolean IsRead = true;   // 默认为true ,消息已读;false消息未读

        /**
         * Not in the sample payload; starts false, and nothing in this class sets it.
         */
        public boolean isDelete = false;
    }

}
