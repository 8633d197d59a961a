package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of AuthShare/ShareList: the device's family members.
 */
public class ShareListModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    /**
     * A user sharing the device; IsAdmin marks the device's administrator.
     */
    public static class ItemsBean {
        public int UserId;
        public int UserGroupId;
        public String Username;
        public String LoginName;
        public String Avatar;
        public String RelationName;
        public boolean IsAdmin;
    }
}
