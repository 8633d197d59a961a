/*
 * Command request fields for a device, with some defaults set at construction.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class SendCommandModel {
    public int DeviceId;
    public int UserId;
    public String CmdCode;
    public String Params;
    public String DeviceModel;
    public int IsNewCmdFormat;
    public String Language;
    public String AppId;

    /**
     * IsNewCmdFormat starts at -1 and Language comes from AppKit. DeviceId and UserId start at 0
     * until a caller sets them.
     */
    public SendCommandModel() {
        IsNewCmdFormat = -1;
        Language = AppKit.GetLanguageCountry();
        AppId = "305";
    }
}
