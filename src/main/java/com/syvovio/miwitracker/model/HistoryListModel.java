/*
 * Parses a track-history response: the last update time, the last location id, a count, and one
 * ItemsBean per point.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * 历史轨迹点集合
 */
public class HistoryListModel extends BaseModel {

    //上次更新时间
    public String LastDeviceUtcDate;
    public int State;
    //最后的位置
    public int LastLocationId;
    /**
     * Stored as received. It is not derived from or checked against the size of Items.
     */
    public int ItemsCount;

    public List<ItemsBean> Items;

    public static class ItemsBean {
        //唯一表示位置id
        public int LocationId;
        /**
         * Coordinates are doubles. Speed and the stop fields below describe the same point.
         */
        public double Lat;
        public double Lng;
        //精度等级	 0 全球定位 1LBS定位  2WIFI定位
        public int DataType;
        //图标类型
        public String Icon;
        //停留时间
        public String StopTimeStr;
        //时间
        public String Time;
        //方向
        public int Course;
        //电量
        public int Battery;

        public float Speed;
        //停顿时间秒
        public int StopTime;
        //是否停顿
        public int IsStop;

    }
}
