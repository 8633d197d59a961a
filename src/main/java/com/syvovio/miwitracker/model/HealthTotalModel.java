/*
 * Same State/Item layout as the daily sport reply, but its Item carries only steps, distance and
 * calorie, without an Imei.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Totals of steps or runs (Health/GetTotal).
 */
public class HealthTotalModel extends BaseModel {
    @SerializedName("State")
    private Integer state;
    @SerializedName("Item")
    private ItemDTO item;

    public Integer getState() {
        return state;
    }

    public ItemDTO getItem() {
        return item;
    }

    public static class ItemDTO {
        /**
         * Each total is boxed and stays null when the reply omits it.
         */
        @SerializedName("Step")
        private Integer step;
        @SerializedName("Distance")
        private Double distance;
        @SerializedName("Calorie")
        private Double calorie;

        public Integer getStep() {
            return step;
        }

        public Double getDistance() {
            return distance;
        }

        public Double getCalorie() {
            return calorie;
        }
    }
}
