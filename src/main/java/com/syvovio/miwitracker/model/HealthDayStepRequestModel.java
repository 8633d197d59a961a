/*
 * Request body for a device's step data on one date; language and time offset are read when the
 * object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

public class HealthDayStepRequestModel {

    public String Token;
    public String Imei;
    public String Date;
    public String Language = ToolsClass.GetLanguage();
    /**
     * Turned into a String by concatenation, unlike the double TimeOffset in the other request
     * models.
     */
    public String TimeOffset = "" + ToolsClass.GetTimeZone();
    public String AppId = "305";
}
