/*
 * Picture-list reply nested two levels: each outer ItemsBeanX holds a Date and that day's files,
 * and each inner ItemsBean gives a file's id, serial number, name, creation time and URL.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class PictureListModel extends BaseModel {


    /**
     * State : 2
     * Message : 消息
     * FileUrl : string
     * Items : [{"Date":"string","Items":[{"FileId":0,"SerialNumber":"string","FileName":"string","Created":"string","Url":"string"}]}]
     */

    public int State;
    public String Message;
    public String FileUrl;
    /**
     * No initializer here or on the inner Items, unlike PhotoSubGroupModel, so both lists are null
     * until filled and need a check before iterating.
     */
    public List<ItemsBeanX> Items;

    public static class ItemsBeanX {
        /**
         * Date : string
         * Items : [{"FileId":0,"SerialNumber":"string","FileName":"string","Created":"string","Url":"string"}]
         */

        public String Date;
        public List<ItemsBean> Items;

        public static class ItemsBean {
            /**
             * FileId : 0
             * SerialNumber : string
             * FileName : string
             * Created : string
             * Url : string
             */

            public int FileId;
            public String SerialNumber;
            public String FileName;
            public String Created;
            public String Url;
        }
    }
}
