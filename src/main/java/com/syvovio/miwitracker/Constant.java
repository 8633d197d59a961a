package com.syvovio.miwitracker;

import com.syvovio.miwitracker.model.DeviceListModel;

/**
 * App-wide constants, plus the two values the screens share at run time: the session token and
 * the last device list.
 */
public class Constant {

    /**
     * The signed-in user's session. Token is sent as the "Token" header and must never be null.
     */
    public static class User {
        public static String Token = "";
    }

    /**
     * The last device list reply. The device list screens hand on these very ItemsBean objects,
     * so Items.indexOf finds them by identity.
     */
    public static DeviceListModel deviceListModel = new DeviceListModel();

    /**
     * Map type sent with location requests (one of "Baidu,Tencent,Amap"). The map SDK and the
     * location client both work in GCJ-02 coordinates, which is what the server gives for Amap.
     */
    public static final String MapType = "Amap";

    /**
     * Login types of the login reply, stored under the "LoginType" preference. 0 is no login.
     */
    public static final int LoginType_User = 1;
    public static final int LoginType_Device = 2;

    // Error page of a failed request
    public static final String ERROR_TITLE = "网络异常";
    public static final String ERROR_CONTEXT = "网络连接失败，请检查网络后重试";
    public static final String ERROR_BUTTON = "重试";

    // Error page when no device is bound (the content is also the "add a device?" dialog title)
    public static final String ERROR_TITLE_ADD = "未绑定设备";
    public static final String ERROR_CONTEXT_ADD = "您还没有添加设备，是否添加设备？";
    public static final String ERROR_BUTTON_ADD = "添加设备";

    /**
     * Day labels of a week chart, Monday first.
     */
    public static final String[] WEEK_SINGLE_TWO = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
}
