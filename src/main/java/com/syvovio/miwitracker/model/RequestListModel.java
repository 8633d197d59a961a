/*
 * One entry of a request list, with device, user, status and display fields.
 */
package com.syvovio.miwitracker.model;

public class RequestListModel {
    public int DeviceId;
    public int UserId;
    public String UserName;
    public int RequestId;
    public int Status;
    public String Created;
    public String Info;
    public String Nickname;
    public String Avatar;
    public int TypeId;
    public boolean isDelete;

    /**
     * Presets id-style fields and Status to -1 and text fields to empty strings. Code checking
     * whether a field was set should compare against -1 or "" rather than 0 or null.
     */
    public RequestListModel() {
        DeviceId = -1;
        UserId = -1;
        UserName = "";
        RequestId = -1;
        Status = -1;
        Created = "";
        Info = "";
        Nickname = "";
        Avatar = "";
        TypeId = -1;
        isDelete = false;
    }
}
