package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

/**
 * Describe: com.syvovio.miwitracker.model.ExceptionRequestModel
 */
public class ExceptionRequestModel {

    /**
     * TypeId : 1   类型(0:所有;1:电子围栏；2：设备电量告警;3:SOS报警,4：低电告警)
     * Ids : 设备IDs:空（先注释，目前SDK返回的设备ID弄有问题）
     * Language : zh-CN    //zh-CN:中文 en-US:英文
     * AppId : 305
     */

    public int TypeId;    //  类型(0:所有;1:电子围栏；2：设备电量告警;3:SOS报警,4：低电告警)
    /**
     * Field names must match the request keys exactly.
     */
    public String Ids;
    /**
     * Language is read once when the object is built.
     */
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
