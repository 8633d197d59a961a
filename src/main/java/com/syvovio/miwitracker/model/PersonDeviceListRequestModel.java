/*
 * Request for a user's device list: GroupId defaults to 0, MapType, TimeOffset and Language are
 * filled at construction, and UserId and LastTime are left for the caller.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class PersonDeviceListRequestModel {
    //{
    //  "GroupId": 0,
    //  "LastTime": "string",
    //  "UserId": 0,
    //  "MapType": "Baidu,Tencent,Amap",
    //  "TimeOffset": 0,
    //  "AppId": "305",
    //  "Language": "en_EN"
    //}

    public int GroupId = 0;
    /**
     * Null by default; the sample shows it as a string, and nothing here formats or checks it.
     */
    public String LastTime;
    public int UserId;
    public String MapType = Constant.MapType;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
