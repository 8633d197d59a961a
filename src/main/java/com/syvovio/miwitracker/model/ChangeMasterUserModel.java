package com.syvovio.miwitracker.model;

/**
 * Hands the device's administrator role to another user (User/ChangeMasterUser).
 */
public class ChangeMasterUserModel {
    public int UserId;
    public int DeviceId;
    public int ChangeType;
    public int NewUserId;
}
