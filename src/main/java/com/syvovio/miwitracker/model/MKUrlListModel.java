/*
 * Reply carrying a list of URL strings, an error code, a message, a success flag and wxType.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MKUrlListModel extends BaseModel {
    @SerializedName("data")
    private List<String> data;
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("success")
    private Boolean success;
    /**
     * The existing comment sits inside the annotation line. The key parsed is wxType.
     */
    @SerializedName("wxType")//选择平台
    private String wxType;

    public Integer getErrorCode() {
        return errorCode;
    }

    public List<String> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Null when success is absent, so compare with Boolean.TRUE rather than unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getWxType() {
        return wxType;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setWxType(String wxType) {
        this.wxType = wxType;
    }
}
