/*
 * Request body for adding a contact on the MK service, with signing fields and contact data.
 */
package com.syvovio.miwitracker.model;

public class MKAddRequestModel {
    public String appId;
    public String timestamp;
    public String signature;
    public String nonceStr;
    public String type;
    public String msisdn;
    public String operType;
    public String nick;
    public String phone;

    /**
     * Stores every argument as given, in the declared order. Nothing here computes or checks
     * signature, timestamp or nonceStr, so the caller must supply a matching set.
     */
    public MKAddRequestModel(String appId, String timestamp, String signature, String nonceStr, String type, String msisdn, String operType, String nick, String phone) {
        this.appId = appId;
        this.timestamp = timestamp;
        this.signature = signature;
        this.nonceStr = nonceStr;
        this.type = type;
        this.msisdn = msisdn;
        this.operType = operType;
        this.nick = nick;
        this.phone = phone;
    }
}
