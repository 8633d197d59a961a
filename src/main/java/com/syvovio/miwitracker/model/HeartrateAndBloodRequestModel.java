/*
 * Blood-pressure request over a Start–End span for one Imei.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 血压
 */

public class HeartrateAndBloodRequestModel {
    public String Imei;
    /**
     * Starts at -1 rather than Java's 0, so an unset type is sent as -1.
     */
    public int TypeId = -1;
    public String Start;
    public String End;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    /**
     * Boxed Double filled from the zone at construction time.
     */
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String Token;
}
