/*
 * Request body for album photos by user, with an optional Imei filter, a per-day cap and an upper
 * date bound.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

//获取相册照片
public class GetPictureModel {

    public int UserId;
    public String Imei; // 若Imei为空,则获取所有,若Imei不为空,则返回指定Imei的相册照片
    /**
     * Applies per day, not to the whole result.
     */
    public int DayPerPage; //每天显示照片的最多数量
    public String MinDate;//包含该日期在内及之前的日期, 大于该日期的都不返回,若不填写默认是当前时间
    public String Token;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
