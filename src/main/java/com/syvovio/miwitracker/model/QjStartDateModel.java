package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * The date the exerciser's records start (getStarDate).
 */
public class QjStartDateModel extends BaseModel {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private Long data;

    public Integer getCode() {
        return code;
    }

    public Long getData() {
        return data;
    }
}
