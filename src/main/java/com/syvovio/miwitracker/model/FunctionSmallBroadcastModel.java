/*
 * Request body for a page of broadcast messages with an optional title filter; by default it asks
 * for page 0 with 20 per page and a zero time offset.
 */
package com.syvovio.miwitracker.model;

public class FunctionSmallBroadcastModel {

    public String Title = "";
    public int Page = 0;
    public int PageSize = 20;

    // 获取时区偏移量
    public int TimeOffset = 0;
}
