/*
 * Login request body: name, password, AppId, language, push id and login type.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class LoginModel extends BaseModel {

    public String Name = "";
    /**
     * Starts as an empty string rather than null, as do Name and RegId.
     */
    public String Pass = "";
    public String AppId = "305";
    public String Language = AppKit.GetLanguageCountry();
    public String RegId="";//推送id
    public int LoginType;//是否是验证码登录
}
