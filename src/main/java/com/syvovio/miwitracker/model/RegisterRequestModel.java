/*
 * Registration request fields, including third-party login details and contact information.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class RegisterRequestModel {

    public int ThirdType;
    public String ThirdID;
    public String ThirdName;
    public String ThirdImg;
    public String Username;
    public String Password;
    public String Email;
    public String LoginName;
    public String ContactPhone;
    public String Zone;
    public String Language;
    public String AppId;
    public String Contact;
    public String SMSCode;
    public String SerialNumber;

    /**
     * Fills only Language and AppId. Every other field stays null, or 0 for ThirdType, unless the
     * caller sets it.
     */
    public RegisterRequestModel() {
        Language = AppKit.GetLanguageCountry();
        AppId = "305";
    }
}
