/*
 * Login request by phone and SMS code; protocol fields are preset, while phone and smsCode stay
 * null and timestamp and attach stay empty until the caller fills them.
 */
package com.syvovio.miwitracker.model;

public class NewLoginRequestModel {
    public String charset = "UTF-8";
    public String req_source = "ANDROID";
    public String version = "1";
    public String channel_code = "70000016";
    public String service = "yctb.smsLogin.get.userInfo";
    public String phone;
    public String smsCode;
    public String attach = "";
    public String sign_type = "MD5";
    public String timestamp = "";
    public String AppId = "305";
    public String RegId = "";
}
