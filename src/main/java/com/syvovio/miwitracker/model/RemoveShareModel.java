/*
 * Request fields for removing a share, with fixed defaults set in the constructor.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.ToolsClass;

public class RemoveShareModel {
    public int UserId;
    public String Token;
    public int DeviceId;
    public String Language;
    public String AppId;
    public int UserGroupId;

    /**
     * UserGroupId starts at 0. Language comes from ToolsClass.GetLanguage, and AppId is set to
     * "305".
     */
    public RemoveShareModel() {
        UserGroupId = 0;
        Language = ToolsClass.GetLanguage();
        AppId = "305";
    }
}
