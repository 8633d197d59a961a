/*
 * Paged request for the message list, starting at page 1; Language and TimeOffset are captured
 * when the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class MessageListRequestModel {

    // {
    //  "Language": "",
    //  "AppId": "",
    //  "TimeOffset": 0,
    //  "Page": 1,
    //  "PageSize": 15,
    //  "KeyWord": ""
    //}
    public int Page = 1;
    /**
     * Defaults to 10 per page, not the 15 shown in the sample above.
     */
    public int PageSize = 10;
    /**
     * Starts as Constant.MapType, the same constant other request models put in MapType, so set it
     * explicitly when another keyword is wanted.
     */
    public String KeyWord = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    public double TimeOffset = ToolsClass.GetTimeZone();
}
