/*
 * Request to update the card, number and device name, with signing fields.
 */
package com.syvovio.miwitracker.model;

public class MKUpdateRequestModel {
    public String iccid;//新卡号
    public String phoneNumber;//新号码
    public String userName;//设备名称

    public String timestamp;
    public String nonceStr;
    public String signature;

    /**
     * Six String arguments are assigned in order. No value is checked or derived here.
     */
    public MKUpdateRequestModel(String iccid, String phoneNumber, String userName, String timestamp, String nonceStr, String signature) {
        this.iccid = iccid;
        this.phoneNumber = phoneNumber;
        this.userName = userName;
        this.timestamp = timestamp;
        this.nonceStr = nonceStr;
        this.signature = signature;
    }
}
