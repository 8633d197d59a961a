/*
 * Builds the request for sleep details of one device over a time span.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 老人健康睡眠详情请求
 */
public class HealthSleepRequestModel {
    public int DeviceId;
    public String StartTime;
    public String EndTime;
    public String Token;
    /**
     * Evaluated once when the object is constructed. A language change after that is not reflected
     * in an existing instance.
     */
    public String Language = AppKit.GetLanguageCountry();
    /**
     * Taken from the zone at construction time as a double, so build a fresh request after the
     * zone changes.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "305";
}
