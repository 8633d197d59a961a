package com.syvovio.miwitracker.model;

/**
 * Paged SMS query: Keyword is the device's IMEI, FromPhoneNum the sender's number. Page starts
 * at 1.
 */
public class ChatSmsRequestModel {
    public String Keyword;
    public String FromPhoneNum;
    public int Page = 1;
}
