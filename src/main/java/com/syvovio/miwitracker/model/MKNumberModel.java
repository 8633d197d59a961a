/*
 * MK number lookup reply: an error code, a success flag, a message and a nested Data holding
 * seedCardPhone.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * 适配梦坤卡返回
 */
public class MKNumberModel extends BaseModel {
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("data")
    private Data data;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("success")
    private Boolean success;

    // Getter and Setter methods
    public Integer getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Boxed Boolean, so it is null when the key is absent. Unboxing it in a condition then throws
     * a NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Nested payload. getData() returns null when the response has no data key.
     */
    public static class Data {
        @SerializedName("seedCardPhone")
        private String seedCardPhone;

        // Getter and Setter methods
        public String getSeedCardPhone() {
            return seedCardPhone;
        }

        public void setSeedCardPhone(String seedCardPhone) {
            this.seedCardPhone = seedCardPhone;
        }
    }
}
