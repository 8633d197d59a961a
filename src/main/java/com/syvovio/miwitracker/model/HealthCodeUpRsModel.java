/*
 * Holds only the state code returned after a health-code upload.
 */
package com.syvovio.miwitracker.model;

import com.google.gson.annotations.SerializedName;

public class HealthCodeUpRsModel extends BaseModel {

    @SerializedName("State")
    public int State;
}
