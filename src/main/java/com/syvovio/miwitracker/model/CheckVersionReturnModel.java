/*
 * Plain reply holder whose public field names double as the reply's JSON keys.
 */
package com.syvovio.miwitracker.model;

/**
 * Reply of AppInfo/CheckVersion.
 */
public class CheckVersionReturnModel extends BaseModel {
    public int State;
    public boolean HasNewVersion;
    public String DownloadUrl;
}
