/*
 * Sport query for one device between a Begin and End string.
 */
package com.syvovio.miwitracker.model;

/**
 * 体育运动
 */
public class HealthSportQ1ReqModel {
    public int DeviceId;
    public String Begin;
    public String End;

    /**
     * Nested request type that carries only a record Id.
     */
    public static class SportDetailReqModel {
        public int Id;//body部分

    }
}
