/*
 * Holds a phone string, a verifyCode string and an int type on top of BaseModel.
 */
package com.syvovio.miwitracker.model;

public class QjCodeVerifyRequestModel extends BaseModel {
    public String phone;
    public String verifyCode;
    public int type;
}
