/*
 * Request to delete a number tied to an iccid, with signing fields.
 */
package com.syvovio.miwitracker.model;

public class MKDeleteRequestModel extends BaseModel {
    public String iccid;
    public String number;
    public String timestamp;
    public String nonceStr;
    public String signature;

    /**
     * Plain assignment of all five arguments. Argument order matters because every parameter is a
     * String.
     */
    public MKDeleteRequestModel(String iccid, String number, String timestamp, String nonceStr, String signature) {
            this.iccid = iccid;
            this.number = number;
            this.timestamp = timestamp;
            this.nonceStr = nonceStr;
            this.signature = signature;
    }
}
