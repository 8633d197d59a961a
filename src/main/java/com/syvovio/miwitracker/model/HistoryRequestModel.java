/*
 * Track-history request for one device over a time span, with flags and limits for the kinds of
 * positions returned.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

/**
 * 历史轨迹
 */
public class HistoryRequestModel {

    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    public int DeviceId;
    public String StartTime;
    public String EndTime;
    /**
     * Both show flags are ints that default to 0 when left unset, as does SelectCount.
     */
    public int ShowWifi;
    public int ShowLbs;
    public int SelectCount ;
    public int PositionType;
    public String MapType;
}
