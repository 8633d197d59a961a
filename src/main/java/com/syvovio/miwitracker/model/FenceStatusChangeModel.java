/*
 * Request body for turning one device fence on or off through InUse; language and time-zone offset
 * are captured when the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

/***
 * 修改围栏使用状态
 * */

public class FenceStatusChangeModel {

    public int FenceId;
    public int DeviceId;
    public String Token;
    public boolean InUse;
    public String Language = AppKit.GetLanguageCountry();
    /**
     * Taken from ToolsClass when the object is built, so an object kept across a time-zone change
     * still sends the old offset.
     */
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "305";

}
