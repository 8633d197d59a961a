/*
 * Request body that wraps one GeoFenceModel in Item, along with map type, language and app id
 * taken when the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;

public class GeofenceRequestModel {



    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";

    /**
     * Null until the caller assigns the fence to send.
     */
    public GeoFenceModel Item;

}
