package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Step or run ranking (Health/GetStepSort, Health/GetRunSort); the first item is the user's own
 * device.
 */
public class HealthSortModel extends BaseModel {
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

    /**
     * A device's place (No) with its steps or distance in metres.
     */
    public static class ItemDTO {
        @SerializedName("No")
        private Integer no;
        @SerializedName("DeviceName")
        private String deviceName;
        @SerializedName("Step")
        private Integer step;
        @SerializedName("Distance")
        private Double distance;
        @SerializedName("AvatarImage")
        private String avatarImage;

        public Integer getNo() {
            return no;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Integer getStep() {
            return step;
        }

        public Double getDistance() {
            return distance;
        }

        public String getAvatarImage() {
            return avatarImage;
        }
    }
}
