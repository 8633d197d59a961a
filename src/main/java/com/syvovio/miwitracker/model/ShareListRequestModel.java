package com.syvovio.miwitracker.model;

/**
 * Asks for the users who share the device (AuthShare/ShareList).
 */
public class ShareListRequestModel {
    public int DeviceId;
}
