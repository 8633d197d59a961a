/*
 * Paged request for a device's media files by time, defaulting to five per page from page 1. Each
 * public field also has a getter and setter over the same storage, so either route can fill it
 * before sending.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;

public class PhotoFileListByTimeRequestModel {

    public String Imei;
    public String MapType = Constant.MapType;
    public int PageSize = 5;
    public int PageNo = 1;
    /**
     * Captured once at construction; setLanguage replaces it, and a long-lived instance does not
     * pick up a later language change by itself.
     */
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    /**
     * Type, UserId, Imei and Token have no defaults, so Type and UserId read 0 and Imei and Token
     * null until set.
     */
    public int Type;
    public int UserId;
    public String Token;

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getMapType() {
        return MapType;
    }

    public void setMapType(String mapType) {
        MapType = mapType;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }
}
