/*
 * Holds default lower and upper alert bounds for heart rate and for systolic and diastolic
 * pressure, and is Java-serializable.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class HeartRateSettingModel implements Serializable{
    /**
     * Each Start/End pair is meant to be a lower and an upper bound. Nothing here checks that
     * Start stays below End when values are changed.
     */
    public int HeartStart=60;
    public int HeartEnd=100;
    public int SystolicStart=90;
    public int SystolicHeartEnd=140;
    public int DiastolicStart=60;
    public int DiastolicEnd=90;
}
