/*
 * The private fields are filled from the JSON through their SerializedName keys and read back only
 * through getters. A field can therefore be renamed without touching the JSON, but each key must
 * match the server's.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Today's steps or run of one device (Health/GetSportView).
 */
public class HealthSportModel extends BaseModel {
    /**
     * Boxed types: a key the reply leaves out stays null, so a caller must check before unboxing a
     * step count or distance.
     */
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

    /**
     * Calorie in kcal, Distance in metres.
     */
    public static class ItemDTO {
        /**
         * The device this day's figures belong to.
         */
        @SerializedName("Imei")
        private String imei;
        @SerializedName("Step")
        private Integer step;
        @SerializedName("Calorie")
        private Double calorie;
        @SerializedName("Distance")
        private Double distance;

        public String getImei() {
            return imei;
        }

        public Integer getStep() {
            return step;
        }

        public Double getCalorie() {
            return calorie;
        }

        public Double getDistance() {
            return distance;
        }
    }
}
