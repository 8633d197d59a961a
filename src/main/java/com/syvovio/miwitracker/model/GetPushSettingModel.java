/*
 * Request body naming an id and a login type for reading push settings.
 */
package com.syvovio.miwitracker.model;

public class GetPushSettingModel {

    public int Id;
    public int LoginType; // 登录类型(1：手机  2：微信)


}
