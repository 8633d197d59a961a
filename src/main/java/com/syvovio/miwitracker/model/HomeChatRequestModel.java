/*
 * Paged chat query for one device and user.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class HomeChatRequestModel {
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    public String Imei;//设备号
    public int UserId;

    /**
     * Paging starts at page 1 with 10 messages per page.
     */
    public int pageCount = 10;//每页数量
    public int pageNo = 1;//页码
    public boolean GetTop;//是否返回置顶:返回所有未读数据和指定条数的未读数据，这个参数表示如果已读数据和未读数据条数之和如果小于pageCount，是否返回已读数据，true=返回已读，false=不返回已读数据。
    public String Start;//开始时间
    public String End;//结束时间

    /**
     * Defaults to -1, so an unset chat type is sent as -1 rather than 0.
     */
    public int ChatType = -1;

    public int FileType;//消息类型 ChatType等于0时不用传, 消息:0=文本，1=语音，2=图片，3=视频，4=文件
}
