package com.syvovio.miwitracker.model;

/**
 * Clears a chat's history up to DelTime (Files/DelFileAllByImei).
 */
public class DelChatLogModel {
    public String Token;
    public String Imei;
    public int UserId;
    public int ChatType;
    public String DelTime;
}
