package com.syvovio.miwitracker.model;

public class FenceUpLocationRqModel {

    public double Lat;          // 纬度
    public double Lng;          // 经度
    public int LocationType;    // 类型表示如下： 0表示GPS,1表示北斗,2表示基站  3表示WIfi
    /**
     * TimeNow is text in the form yyyy-MM-dd HH:mm:ss.
     */
    public String TimeNow;         // //格式：2019-01-01 12:00:00 数据类型: DateTime
    /**
     * An array, so one location upload can name several devices.
     */
    public int[] DeviceId;
    public int UserId;

}
