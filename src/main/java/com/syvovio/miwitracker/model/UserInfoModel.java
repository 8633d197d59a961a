package com.syvovio.miwitracker.model;

/**
 * The user's profile: the request of User/UserInfo (UserId) and User/EditUserInfo (the edited
 * values; Avatar as Base64 image), and the UserInfo of its reply.
 */
public class UserInfoModel {
    public int UserId;
    public String Avatar;
    public String Username;
    public String Email;
    public String CellPhone;
}
