package com.syvovio.miwitracker.model;

/**
 * Deletes every SMS from one number (Sms/DeleteSmsByPhoneNum).
 */
public class DelSmsByPhoneModel {
    public String PhoneNum;
}
