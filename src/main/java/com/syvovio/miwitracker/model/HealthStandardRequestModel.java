/*
 * Request for standard health ranges. Language, time offset and a fixed AppId are all filled at
 * construction.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 老人健康标准数据请求
 */
public class HealthStandardRequestModel extends BaseModel {
    public String Language = AppKit.GetLanguageCountry();
    /**
     * Declared as a boxed Double, so GetTimeZone's double result is autoboxed here. The field
     * could later be set to null, unlike the primitive double used in other requests.
     */
    public Double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "305";

}
