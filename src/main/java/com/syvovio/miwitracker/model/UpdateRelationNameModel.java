package com.syvovio.miwitracker.model;

/**
 * Renames the user's relation to the device's wearer (AuthShare/UpdateRelationName).
 */
public class UpdateRelationNameModel {
    public int UserId;
    public int DeviceId;
    public String RelationName;
}
