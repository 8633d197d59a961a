package com.syvovio.miwitracker.model;

/**
 * Renames a member's relation to the wearer (Device/SaveUserGroupRelation); ids are sent as text.
 */
public class UpdateRelationRqModel {
    public String DeviceId;
    public String UserId;
    public String RelationName;
}
