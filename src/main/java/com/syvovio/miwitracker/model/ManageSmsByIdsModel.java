/*
 * Request carrying an Ids string and a Token; Language and TimeOffset are computed once, when the
 * instance is created.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

public class ManageSmsByIdsModel {
    public String Ids;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
    public String Token;
    public double TimeOffset = ToolsClass.GetTimeZone();
}
