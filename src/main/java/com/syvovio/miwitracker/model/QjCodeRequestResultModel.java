package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of asking for an SMS login code; code 0 means the code was sent.
 */
public class QjCodeRequestResultModel extends BaseModel {
    @SerializedName("code")
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
