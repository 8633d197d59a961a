/*
 * Request body for deleting one fence from a device; map type, language and app id are filled in
 * when the object is built.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.utils.AppKit;

/**
 * 删除围栏
 */
public class FenceDelRqModel {

    public int DeviceId;
    public int FenceId;
    /**
     * Read from Constant when the object is built, so a later change to Constant.MapType does not
     * affect objects already made.
     */
    public String MapType = Constant.MapType;
    public String Language = AppKit.GetLanguageCountry();
    public String AppId = "305";

}
