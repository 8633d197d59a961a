/*
 * Request for pictures grouped by day.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class PictureRequestModel {
    //        {"DayPerPage":5,"MinDate":"","Imei":"","Type":1,"Language":"zh_CN","AppId":"305","UserId":0,"Token":""}

    public int Type;
    /**
     * Starts at 0, not the 5 in the sample, so it has to be set; MinDate likewise starts null.
     */
    public int DayPerPage;
    public int UserId;
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    public String Imei;
    public String MinDate;

}
