package com.syvovio.miwitracker.model;

/**
 * Switches following of the given devices on (1) or off (0) (Geofence/SwitchDeviceFollow).
 */
public class SwitchFollowRqModel {
    public int[] DeviceId;
    public int Status;
    public int UserId;
}
