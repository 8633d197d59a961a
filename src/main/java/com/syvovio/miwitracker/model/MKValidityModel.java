/*
 * Holds the parsed reply of a validity lookup as read by Gson: an outer envelope with an error
 * code, an error message and a success flag, and a nested DataDTO with account, SIM and device
 * details. Each field carries @SerializedName, which pins its JSON key, so a Java field can be
 * renamed without changing the wire format. Wrapper fields such as Integer stay null when their
 * key is missing, while the primitive booleans fall back to false, so the Integer getters need a
 * null check before unboxing.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

public class MKValidityModel extends BaseModel {
    /**
     * Integer rather than int, so an absent code reads as null, and unboxing it into an int
     * without a check throws NullPointerException.
     */
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;
    /**
     * A primitive, so a reply without a success key cannot be told apart from an explicit false.
     */
    @SerializedName("success")
    private boolean success;
    /**
     * Null when the reply has no data object, so callers must check it before calling any DataDTO
     * getter.
     */
    @SerializedName("data")
    private DataDTO data;

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataDTO getData() {
        return data;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing MKValidityModel instance; it
     * only holds values and computes nothing from them.
     */
    public static class DataDTO {
        @SerializedName("openId")
        private String openId;
        @SerializedName("iccid")
        private String iccid;
        /**
         * The JSON key is isActive while the accessors are isActive() and setActive(); the
         * annotation keeps the key fixed regardless of accessor naming.
         */
        @SerializedName("isActive")
        private boolean isActive;
        @SerializedName("activeDate")
        private String activeDate;
        @SerializedName("deviceNum")
        private Integer deviceNum;
        @SerializedName("name")
        private String name;
        @SerializedName("wechatName")
        private String wechatName;
        @SerializedName("wechatImg")
        private String wechatImg;
        @SerializedName("mobile")
        private String mobile;//手表---登录手机号码
        @SerializedName("iccidMobile")
        private String iccidMobile;//关联---被监护人手机号码
        @SerializedName("useDays")
        private Integer useDays;
        @SerializedName("imei")
        private String imei;
        @SerializedName("sn")
        private String sn;
        @SerializedName("msisdn")
        private String msisdn;
        /**
         * Kept as raw text; nothing here parses it as a date, so any format check or comparison is
         * left to the caller.
         */
        @SerializedName("serveValidDate")
        private String serveValidDate;// 有效期
        /**
         * Stored separately from serveValidDate; this class never derives one from the other, so
         * the two hold whatever the reply sent.
         */
        @SerializedName("serveSurplusDay")
        private Integer serveSurplusDay;
        @SerializedName("gpsLastTime")
        private String gpsLastTime;
        @SerializedName("authStatus")
        private Integer authStatus;
        @SerializedName("comboName")
        private String comboName;

        @SerializedName("comboId")
        private Integer comboId;

        /**
         * Coordinates arrive as strings; Double.parseDouble throws NullPointerException on null
         * and NumberFormatException on malformed text, so both cases need handling when
         * converting.
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lon")
        private String lon;

        /**
         * Getters return fields unchanged and substitute no defaults, so a missing key surfaces as
         * null, or as false for isActive.
         */
        public String getIccidMobile() {
            return iccidMobile;
        }

        public String getComboName() {
            return comboName;
        }

        public String getOpenId() {
            return openId;
        }

        public Integer getAuthStatus() {
            return authStatus;
        }

        public Integer getComboId() {
            return comboId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getServeValidDate() {
            return serveValidDate;
        }

        public String getLon() {
            return lon;
        }

        public boolean isActive() {
            return isActive;
        }

        public String getGpsLastTime() {
            return gpsLastTime;
        }

        public String getWechatImg() {
            return wechatImg;
        }

        public Integer getServeSurplusDay() {
            return serveSurplusDay;
        }

        public Integer getDeviceNum() {
            return deviceNum;
        }

        public String getIccid() {
            return iccid;
        }

        public String getName() {
            return name;
        }

        public String getActiveDate() {
            return activeDate;
        }

        public Integer getUseDays() {
            return useDays;
        }

        public String getImei() {
            return imei;
        }

        public String getSn() {
            return sn;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public String getWechatName() {
            return wechatName;
        }

        public String getLat() {
            return lat;
        }

        /**
         * Setters store whatever they are given, null included, with no validation, so a DataDTO
         * can also be built or patched by hand.
         */
        public void setIccidMobile(String iccidMobile) {
            this.iccidMobile = iccidMobile;
        }

        public void setComboName(String comboName) {
            this.comboName = comboName;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setAuthStatus(Integer authStatus) {
            this.authStatus = authStatus;
        }

        public void setComboId(Integer comboId) {
            this.comboId = comboId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setServeValidDate(String serveValidDate) {
            this.serveValidDate = serveValidDate;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        /**
         * The parameter is named active, so the plain assignment reaches the isActive field
         * without this.
         */
        public void setActive(boolean active) {
            isActive = active;
        }

        public void setGpsLastTime(String gpsLastTime) {
            this.gpsLastTime = gpsLastTime;
        }

        public void setWechatImg(String wechatImg) {
            this.wechatImg = wechatImg;
        }

        public void setServeSurplusDay(Integer serveSurplusDay) {
            this.serveSurplusDay = serveSurplusDay;
        }

        public void setDeviceNum(Integer deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setActiveDate(String activeDate) {
            this.activeDate = activeDate;
        }

        public void setUseDays(Integer useDays) {
            this.useDays = useDays;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
