/*
 * Request body listing the fences of one device; map type, language and app id are filled in when
 * the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;

public class GeofenceListRequestModel {


    public int DeviceId;
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";

}
