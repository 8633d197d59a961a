/*
 * Request holding an openId, timestamp, nonce and signature, all set through the constructor; the
 * sign argument is stored in the signature field.
 */
package com.syvovio.miwitracker.model;

public class MKValidityRequestModel {

    public MKValidityRequestModel( String openId, String timestamp, String nonceStr, String sign){
        this.openId=openId;
        this.timestamp=timestamp;
        this.nonceStr=nonceStr;
        this.signature=sign;
    }
    public String openId;
    public String timestamp;
    public String nonceStr;
    public String signature;
}
