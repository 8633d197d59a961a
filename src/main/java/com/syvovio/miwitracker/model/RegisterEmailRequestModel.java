/*
 * Request fields for email registration or a password change; every field is public and has no
 * accessors.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class RegisterEmailRequestModel {
    public String LoginName;
    public String Password;
    public String SMSCode;
    public String Username;
    public String Zone;
    public double TimeOffset;
    public String Language;
    public String AppId;
    public int codeType;
    public String NewPass;

    /**
     * Presets Zone to "+86", AppId to "305", Language from AppKit, and TimeOffset from the device
     * time zone. codeType starts at 0 and NewPass at null until a caller sets them.
     */
    public RegisterEmailRequestModel() {
        Zone = "+86";
        TimeOffset = ToolsClass.GetTimeZone();
        Language = AppKit.GetLanguageCountry();
        AppId = "305";
    }
}
