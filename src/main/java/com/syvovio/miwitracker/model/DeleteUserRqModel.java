package com.syvovio.miwitracker.model;

/**
 * Removes another user's share of the device (AuthShare/RemoveShareOther).
 */
public class DeleteUserRqModel {
    public int UserId;
    public int OtherUserId;
    public int DeviceId;
    public int UserGroupId;
}
