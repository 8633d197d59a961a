/*
 * Seven-day step request in which every value is sent as a String.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 老人健康运动七日运动
 */

public class HealthStepRequestModel {
    public String Imei = "";
    public String StartDate = "";
    public String EndDate = "";
    /**
     * The double from GetTimeZone is turned into text by concatenation with an empty string. For
     * example, 8.0 becomes "8.0" and -5.5 becomes "-5.5".
     */
    public String TimeOffset = "" + ToolsClass.GetTimeZone();
    public String Token = "";
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "305";
}
