/*
 * Sport intensity request keyed by device Imei.
 */
package com.syvovio.miwitracker.model;

/**
 * 老人健康运动运动强度
 */

public class HealthSportRequestModel {
    public String Imei;
    /**
     * Defaults to 0 when the caller does not set it.
     */
    public int Type = 0;
}
