package com.syvovio.miwitracker.model;

/**
 * Reply of User/UserInfo.
 */
public class UserInfoReturnModel extends BaseModel {
    public UserInfoModel UserInfo;
}
