/*
 * Request fields for refreshing an open id, built on BaseModel.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class RefreshOpenIdModel extends BaseModel {
    public int UserId;
    public String OpenId;
    public int DeviceId;
    public double TimeOffset;
    public String Language;
    public String AppId;

    /**
     * Presets AppId, Language and TimeOffset. UserId, OpenId and DeviceId start at 0 or null until
     * callers set them.
     */
    public RefreshOpenIdModel() {
        AppId = "305";
        Language = AppKit.GetLanguageCountry();
        TimeOffset = ToolsClass.GetTimeZone();
    }
}
