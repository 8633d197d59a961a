/*
 * Combines the latest heart-rate and blood-pressure texts with a list of timed readings. Both
 * levels override toString for logging.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HeartrateAndBloodModel extends BaseModel {
    public String HeartRate;//昨日最近更新心跳.
    public String Blood;//昨日最近更新血压
    public int State ;
    public List<ItemsBean> Items;


    /**
     * One timed reading, with blood pressure split into Diastolic and Shrink.
     */
    public static class ItemsBean {
        public int Steps ;
        public int Heartbeat ;
        public int Diastolic ;
        public int Shrink ;
        public String LastUpdate;

        public int BloodSugar ;//血糖
        public float Temperature ;//体温

        /**
         * Lists every field by name. LastUpdate is wrapped in single quotes, so a null prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "Steps=" + Steps +
                    ", Heartbeat=" + Heartbeat +
                    ", Diastolic=" + Diastolic +
                    ", Shrink=" + Shrink +
                    ", LastUpdate='" + LastUpdate + '\'' +
                    ", BloodSugar=" + BloodSugar +
                    ", Temperature=" + Temperature +
                    '}';
        }
    }

    /**
     * Items is appended through List.toString, which calls ItemsBean.toString for each element.
     * For example, one element prints as Items=[ItemsBean{...}], and a null list prints as
     * Items=null.
     */
    @Override
    public String toString() {
        return "HeartrateAndBloodModel{" +
                "HeartRate='" + HeartRate + '\'' +
                ", Blood='" + Blood + '\'' +
                ", State=" + State +
                ", Items=" + Items +
                '}';
    }
}
