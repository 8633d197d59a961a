/*
 * Holds one day of step data: totals as display strings and hourly items with numeric values.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthDayStepModel extends BaseModel {

    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    /**
     * One hour's figures; Hour is a string label, not a number.
     */
    public static class ItemsBean {
        public int Steps;
        public float Distance;
        public float Cariello;
        public String Hour;
    }

}
