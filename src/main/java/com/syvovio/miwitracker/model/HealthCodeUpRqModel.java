/*
 * Request body for uploading one image for a device, as Base64 text, with CodeType choosing which
 * of the two kinds it is.
 */
package com.syvovio.miwitracker.model;

public class HealthCodeUpRqModel {

    public String Imei;
    public int DeviceId;
    public int CodeType; // HeaNucType(1: 健康码; 2: 核酸)
    public String Base64;
}
