/*
 * Holds the ranking response: a state code and an Item with the device's rank and count among
 * friends and among all users. Every field is a private boxed Integer behind getters and setters,
 * so any value the payload omits reads as null instead of 0.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

public class HealthMySortModel extends BaseModel {


    /**
     * Message : 获取成功
     * Item : {"FriendSort":1,"FriendCount":4,"AllSort":1,"AllCount":3}
     * State : 0
     */

    @SerializedName("Item")
    private ItemDTO item;
    /**
     * Boxed, so a missing State is null; unboxing it into an int throws.
     */
    @SerializedName("State")
    private Integer state;

    /**
     * Returns null when the payload has no Item.
     */
    public ItemDTO getItem() {
        return item;
    }

    public void setItem(ItemDTO item) {
        this.item = item;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Ranks and counts in the two scopes; the sample shows rank 1 of 4 among friends and rank 1 of
     * 3 overall.
     */
    public static class ItemDTO {
        /**
         * FriendSort : 1
         * FriendCount : 4
         * AllSort : 1
         * AllCount : 3
         */

        @SerializedName("FriendSort")
        private Integer friendSort;
        @SerializedName("FriendCount")
        private Integer friendCount;
        @SerializedName("AllSort")
        private Integer allSort;
        @SerializedName("AllCount")
        private Integer allCount;

        /**
         * May return null; guard before any arithmetic.
         */
        public Integer getFriendSort() {
            return friendSort;
        }

        public void setFriendSort(Integer friendSort) {
            this.friendSort = friendSort;
        }

        public Integer getFriendCount() {
            return friendCount;
        }

        public void setFriendCount(Integer friendCount) {
            this.friendCount = friendCount;
        }

        public Integer getAllSort() {
            return allSort;
        }

        public void setAllSort(Integer allSort) {
            this.allSort = allSort;
        }

        public Integer getAllCount() {
            return allCount;
        }

        public void setAllCount(Integer allCount) {
            this.allCount = allCount;
        }
    }
}
