package com.syvovio.miwitracker.model;

/**
 * Sets the avatar (Base64 image) of a phone book number (Device/SavePhoneBookAvatar).
 */
public class UpdateAvatarRqModel {
    public int DeviceId;
    public int UserId;
    public String Phone;
    public String Avatar;
}
