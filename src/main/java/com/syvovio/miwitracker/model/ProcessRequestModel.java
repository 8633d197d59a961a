/*
 * Request naming a type and a request id; Language is read when the instance is created, and AppId
 * is preset.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;

public class ProcessRequestModel {
    //   {
    //          "TypeId": 0,
    //          "RequestId": 0,
    //          "Language": "",
    //          "AppId": ""
    //   }

    public int TypeId;
    public int RequestId;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";
}
