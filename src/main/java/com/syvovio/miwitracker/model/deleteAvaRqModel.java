package com.syvovio.miwitracker.model;

/**
 * Removes the avatar of one phone book number (Device/DelPhoneBookAvatar).
 */
public class deleteAvaRqModel {
    public int DeviceId;
    public int UserId;
    public String Phone;

    public deleteAvaRqModel(int deviceId, int userId, String phone) {
        DeviceId = deviceId;
        UserId = userId;
        Phone = phone;
    }
}
