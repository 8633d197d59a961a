/*
 * Query whether a number was added as a contact, with signing fields.
 */
package com.syvovio.miwitracker.model;

/**
 * 查询是否添加为联系人
 */
public class MKQueryRequestModel {
    public String appId;
    public String timestamp;
    public String signature;
    public String nonceStr;
    public String type;
    public String msisdn;

    /**
     * Stores all six arguments unchanged. Because they are all Strings, swapping two compiles
     * without error.
     */
    public MKQueryRequestModel(String appId, String timestamp, String signature, String nonceStr, String type, String msisdn) {
        this.appId = appId;
        this.timestamp = timestamp;
        this.signature = signature;
        this.nonceStr = nonceStr;
        this.type = type;
        this.msisdn = msisdn;
    }
}
