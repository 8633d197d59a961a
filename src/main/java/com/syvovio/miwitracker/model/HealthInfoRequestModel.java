/*
 * Request body for a device's health snapshot; language and time-zone offset are read when the
 * object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * Describe: com.syvovio.miwitracker.model.HealthInfoRequestModel
 */
public class HealthInfoRequestModel {

    /**
     * -1 marks that no device has been chosen; callers set the real id before sending.
     */
    public int DeviceId = -1;
    public String Language = ToolsClass.GetLanguage();
    public String AppId = "305";
    public double TimeOffset = ToolsClass.GetTimeZone();  // 时区偏移量

    /**
     * Prints all four fields, so the logged text shows the language and offset actually captured.
     */
    @Override
    public String toString() {
        return "HealthInfoRequestModel{" +
                "DeviceId=" + DeviceId +
                ", Language='" + Language + '\'' +
                ", AppId='" + AppId + '\'' +
                ", TimeOffset=" + TimeOffset +
                '}';
    }
}
