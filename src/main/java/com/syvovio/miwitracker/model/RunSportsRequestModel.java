/*
 * Paging request for run sports records; its TimeOffset is taken from the device time zone when
 * the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

public class RunSportsRequestModel {
    public String Imei;
    public int Page;
    public int PageSize;
    public int Type;
    public double TimeOffset;

    public RunSportsRequestModel() {
        TimeOffset = ToolsClass.GetTimeZone();
    }
}
