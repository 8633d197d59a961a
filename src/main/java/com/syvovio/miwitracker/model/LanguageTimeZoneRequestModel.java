/*
 * Request for the language and zone lists, carrying the current language and a fixed AppId.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

/**
 * Both fields are filled at construction, so the object is ready to send without further setup.
 */
public class LanguageTimeZoneRequestModel extends BaseModel {
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
