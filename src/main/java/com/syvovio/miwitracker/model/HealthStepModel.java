/*
 * Step summary response: overall Step, Distance and Cariello as strings plus per-date numeric
 * items.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthStepModel extends BaseModel {
    /**
     * The three summary values start as empty strings and are text, while ItemsBean holds the same
     * measures as numbers.
     */
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public int State;
    public List<ItemsBean> Items;

    /**
     * One dated entry, with Steps as an int and Distance and Cariello as floats.
     */
    public static class ItemsBean {
        public String Date;
        public int Steps;
        public float Distance;
        public float Cariello;
    }

}
