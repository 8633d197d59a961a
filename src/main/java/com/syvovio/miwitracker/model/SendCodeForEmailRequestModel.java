/*
 * Request fields for sending an email code. The constructor presets Language, AppId and a codeType
 * of 1.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class SendCodeForEmailRequestModel {
    public String LoginName;
    public String Language;
    public String AppId;
    public int codeType;

    public SendCodeForEmailRequestModel() {
        Language = AppKit.GetLanguageCountry();
        AppId = "305";
        codeType = 1;
    }
}
