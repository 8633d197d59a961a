/*
 * Carries a seven-day sleep response. It holds a State code, a Message that starts as an empty
 * string, and one SleepItemsBean per sleep record with second counts for deep and light sleep.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * 老人健康七日睡眠睡眠时间
 */
public class HealthSleepModel extends BaseModel {
    public String Message = "";
    public int State;
    public int StepCount;
    public List<SleepItemsBean> SleepItems;

    /**
     * One sleep record per device entry. Durations are in whole seconds as ints.
     */
    public static class SleepItemsBean {
        public int DeepSleepSec;
        public String Imei;
        public String LastUpdated;
        public int LightSleepSec;
        public int Roll;

        /**
         * 昨天22：30
         */
        public String StartTime = "";
        /**
         * 今天00：00
         */
        public String EndTime = "";
        /**
         * Stored as received from the response. Nothing here checks it against the deep and light
         * second counts.
         */
        public int TotalSec;
        public int Wake;
    }

}
