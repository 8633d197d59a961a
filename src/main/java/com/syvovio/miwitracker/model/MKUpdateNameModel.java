package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of renaming a white list number; success false comes with errorMessage.
 */
public class MKUpdateNameModel extends BaseModel {
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("data")
    private Object data;

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
