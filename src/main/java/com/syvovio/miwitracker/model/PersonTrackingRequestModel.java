/*
 * Request for one device's tracking data: UserId and DeviceId start at 0 and must be set, while
 * TimeOffset, MapType and Language are taken when the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class PersonTrackingRequestModel {
    //{
    //  "UserId": 0,
    //  "DeviceId": 0,
    //  "MapType": "",
    //  "TimeOffset": 0,
    //  "Language": "",
    //  "AppId": ""
    //}

    public int UserId;
    public int DeviceId;
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
