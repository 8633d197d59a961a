/*
 * Request body for a page of exception messages; by default it asks for page 1 with 20 items, and
 * it reads the language once at construction.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class ExceptionMessageListRequestModel {

    /**
     * Page numbering starts at 1 here, unlike FunctionSmallBroadcastModel, which starts at 0.
     */
    public int PageNo = 1;
    public int PageCount = 20;
    public int Id;
    public int UserID;
//    发送消息类型：1围栏，2安全卫士，3手表告警，4设备操作提醒
    public int TypeID;
    public String DataCode;
    public String Exclude;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";


}
