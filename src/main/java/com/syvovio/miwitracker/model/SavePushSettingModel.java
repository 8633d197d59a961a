/*
 * Push notification settings, with defaults filled in by the constructor.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class SavePushSettingModel {
    public int Id;
    public int LoginType;
    public int Client;
    public boolean IsPush;
    public boolean Sound;
    public boolean Shock;
    public String StartTime;
    public String EndTime;
    public String Language;
    public String AppId;
    public String Token;
    public boolean AllDayPush;

    /**
     * Push, sound, shock and all-day push all start enabled. The quiet window is kept as HH:mm
     * text from "08:00" to "22:00", and Language and AppId are preset.
     */
    public SavePushSettingModel() {
        IsPush = true;
        Sound = true;
        Shock = true;
        AllDayPush = true;
        StartTime = "08:00";
        EndTime = "22:00";
        Language = AppKit.GetLanguageCountry();
        AppId = "305";
    }
}
