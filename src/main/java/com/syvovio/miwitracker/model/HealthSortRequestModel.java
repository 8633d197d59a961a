/*
 * Paged ranking request that adds page, day and time-offset fields to HealthMySortRequestModel.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 老人的排行榜接口
 */
public class HealthSortRequestModel extends HealthMySortRequestModel {
    /**
     * Paging starts at page 1 with 10 entries per page unless the caller overrides either value.
     */
    public int Page = 1;
    public int PageSize = 10;
    public String Day;//"2018-11-11"
    /**
     * Captured once when the object is constructed.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
}
