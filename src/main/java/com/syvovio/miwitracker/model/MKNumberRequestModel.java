/*
 * Request for the number bound to a seed-card iccid.
 */
package com.syvovio.miwitracker.model;

/**
 * 适配梦坤卡号码请求
 */
public class MKNumberRequestModel {
    public String seedCardIccid;
    public String timestamp;
    public String nonceStr;
    public String signature;

    /**
     * Assigns the four Strings in order with no checks. The signature must already match the other
     * values.
     */
    public MKNumberRequestModel(String seedCardIccid, String timestamp, String nonceStr, String signature) {
            this.seedCardIccid = seedCardIccid;
            this.timestamp = timestamp;
            this.nonceStr = nonceStr;
            this.signature = signature;
    }
}
