/*
 * Total sport data request, covering 31 days with Type 0 by default.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 老人健康运动运动总数据
 */

public class HealthTotalRequestModel {
    public String Imei;
    /**
     * Defaults to 31. The caller can narrow or widen the span before sending.
     */
    public int Day = 31;
    public int Type = 0;
    public double TimeOffset = ToolsClass.GetTimeZone();
}
