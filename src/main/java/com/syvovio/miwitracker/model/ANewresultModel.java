package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of Device/DeviceFriendList; State 1 is success here.
 */
public class ANewresultModel extends BaseModel {
    public int State;
    public String Message;
    public List<ItemsBean> Items;

    public static class ItemsBean {
    }
}
