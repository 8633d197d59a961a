/*
 * Holds today's activity summary: a total Duration, a Done value and a Day list with one entry per
 * activity. Each entry has a title, a value, an average and a SportId, plus three float figures
 * not in the sample.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthQ1TodayModel extends BaseModel {


    /**
     * Message : 获取成功
     * Item : {"Day":[{"Order":"0","Title":"走路","Val":1708,"Average":0.15,"SportId":0},{"Order":"0","Title":"游泳","Val":0,"Average":0.0,"SportId":6},{"Order":"0","Title":"阳光","Val":200,"Average":0.15,"SportId":1},{"Order":"0","Title":"跑步","Val":0,"Average":0.0,"SportId":5},{"Order":"0","Title":"荡秋千","Val":72,"Average":0.0,"SportId":9},{"Order":"0","Title":"室内运动","Val":0,"Average":0.0,"SportId":7},{"Order":"0","Title":"看电视","Val":0,"Average":0.0,"SportId":8}],"Duration":55}
     * State : 0
     */

    public ItemData Item;
    public int State;


    /**
     * Groups the day's per-activity entries with the day's totals.
     */
    public static class ItemData {
        /**
         * Day : [{"Order":"0","Title":"走路","Val":1708,"Average":0.15,"SportId":0},{"Order":"0","Title":"游泳","Val":0,"Average":0.0,"SportId":6},{"Order":"0","Title":"阳光","Val":200,"Average":0.15,"SportId":1},{"Order":"0","Title":"跑步","Val":0,"Average":0.0,"SportId":5},{"Order":"0","Title":"荡秋千","Val":72,"Average":0.0,"SportId":9},{"Order":"0","Title":"室内运动","Val":0,"Average":0.0,"SportId":7},{"Order":"0","Title":"看电视","Val":0,"Average":0.0,"SportId":8}]
         * Duration : 55
         */

        public List<ItemDTO> Day;
        public int Duration;
        /**
         * Not in the sample payload, so it stays 0 when the server leaves it out.
         */
        public int Done;


    }

    /**
     * Order : 0
     * Title : 走路
     * Val : 1708
     * Average : 0.15
     * SportId : 0
     */
    public static class ItemDTO {
        /**
         * Sent as a quoted string ("0" in the sample), so it is a String here, not an int.
         */
        public String Order;
        public String Title;
        public int Val;
        /**
         * Fire, Distance and Discuss are not in the sample and default to 0 when the server omits
         * them.
         */
        public float Fire;
        public float Distance;
        public float Discuss;
        public float Average;
        public int SportId;
    }


}
