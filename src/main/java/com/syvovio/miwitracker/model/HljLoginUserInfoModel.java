/*
 * Login reply holding a token, an openId, a description and a boolean status.
 */
package com.syvovio.miwitracker.model;

public class HljLoginUserInfoModel extends BaseModel {
    public String token;
    public String openId;
    public String des;
    /**
     * A primitive boolean, so it reads false whenever it is not set.
     */
    public boolean status;

}
