package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The watch's steps, distance and calories per period (Health/Sports), in the order of the
 * statistic periods asked for.
 */
public class RunSportsModel extends BaseModel {
    @SerializedName("State")
    private Integer state;
    @SerializedName("Item")
    private List<ItemDTO> item;

    public Integer getState() {
        return state;
    }

    public List<ItemDTO> getItem() {
        return item;
    }

    public static class ItemDTO {
        @SerializedName("Step")
        private Integer step;
        @SerializedName("Distance")
        private Integer distance;
        @SerializedName("Calorie")
        private Integer calorie;

        public Integer getStep() {
            return step;
        }

        public Integer getDistance() {
            return distance;
        }

        public Integer getCalorie() {
            return calorie;
        }
    }
}
