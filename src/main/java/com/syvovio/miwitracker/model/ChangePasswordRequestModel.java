package com.syvovio.miwitracker.model;

/**
 * Changes the password of the signed-in account (User/ChangePassword).
 */
public class ChangePasswordRequestModel {
    public int LoginType;
    public int Id;
    public String OldPass;
    public String NewPass;
}
