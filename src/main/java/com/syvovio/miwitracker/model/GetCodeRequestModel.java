package com.syvovio.miwitracker.model;

public class GetCodeRequestModel extends BaseModel {


    /**
     * charset : UTF-8
     * req_source : ANDROID
     * version : 1
     * timestamp : 20201016094921
     * channel_code : YOUR_CHANNEL_CODE
     * type : 8
     * phone :
     * service : yctb.sms.get
     * attach :
     * sign_type : MD5
     */

    public String charset = "UTF-8";
    public String req_source = "ANDROID";
    public String version = "1";
    /**
     * Fixed timestamp value; set it per request if the server checks it.
     */
    public String timestamp = "20201016094921";
    public String channel_code = "YOUR_CHANNEL_CODE";
    public String type = "8";
    public String phone;
    public String service = "yctb.sms.get";
    public String attach = "";
    /**
     * Sign type of the request; the other defaults are sent as they stand.
     */
    public String sign_type = "MD5";

}
