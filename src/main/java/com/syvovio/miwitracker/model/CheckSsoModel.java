package com.syvovio.miwitracker.model;

/**
 * Identifies this install's session by its push registration id (User/CheckSso, User/Logout).
 */
public class CheckSsoModel {
    public String RegId;
    public int UserId;
}
