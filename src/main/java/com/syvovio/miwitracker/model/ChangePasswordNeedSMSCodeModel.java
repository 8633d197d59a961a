package com.syvovio.miwitracker.model;

/**
 * Sets a new password with an SMS code (User/ChangePasswordNeedSMSCode).
 */
public class ChangePasswordNeedSMSCodeModel {
    public String LoginName;
    public String NewPass;
    public String SMSCode;
    public String Zone;
}
