package com.syvovio.miwitracker.model;

/**
 * Asks whether a newer app version exists (AppInfo/CheckVersion).
 */
public class CheckVersionRequestModel {
    public String VersionNo;
}
