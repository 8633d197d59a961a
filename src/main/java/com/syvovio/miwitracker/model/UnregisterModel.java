package com.syvovio.miwitracker.model;

/**
 * Deletes the account (User/CancelAccount).
 */
public class UnregisterModel {
    public int UserId;
    public long TimeOffset;
    public String Language;
    public String AppId;
}
