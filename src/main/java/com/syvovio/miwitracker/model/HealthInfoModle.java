/*
 * Holds a device's latest health snapshot: steps, distance, energy, heart rate, temperature, blood
 * pressure, sleep split and blood oxygen, each with update times kept as strings. Defaults mark a
 * fresh object as empty: DeviceId and State start at -1 and most string fields start as empty
 * strings. toString prints every field for logging.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class HealthInfoModle extends BaseModel implements Serializable {

    /**
     * DeviceId : 15785
     * SerialNumber : 973de9ae38c4d7b4
     * Step : 0
     * Distance : 0.0
     * Energy : 0.0
     * HeartRate : 0
     * LastUpdateTime : 2021-12-17 11:01:42
     * HealthBloodTime : 2021-12-17 11:01:42
     * HealthHeartTime : 2021-12-17 11:01:42
     * HealthTempTime : 0
     * Temperature : 0.0
     * BloodMax : 0
     * BloodMin : 0
     * SleepAll : 0.0
     * DeepSleep : 0.0
     * LightSleep : 0.0
     * Note : 心率：0  --  2021-12-17 11:01:42
     * State : -1
     * BloodOxygen : 0
     * BloodOxygenTime : 2021-12-17 11:01:42
     */

    public int DeviceId = -1;
    /**
     * Starts as an empty string rather than null, so string use needs no null check until a
     * payload sends null.
     */
    public String SerialNumber = "";
    public int Step;
    public float Distance;
    public float Energy;
    public int HeartRate;
    public String LastUpdateTime = "";
    public String HealthBloodTime = "";
    public String HealthHeartTime = "";

    public float Temperature;   // 体温
    public int BloodMax;        // 血压最大值
    public int BloodMin;        // 血压最小值
    public float SleepAll;      // 睡眠时长
    public float DeepSleep;     // 深度睡眠
    public float LightSleep;    // 浅度睡眠
    public String Note = "";
    /**
     * -1 is also the State shown in the sample payload.
     */
    public int State = -1;
    public int BloodOxygen;
    /**
     * Has no default, so it prints as null in toString when the payload omits it.
     */
    public String BloodOxygenTime;

    /**
     * Lists every field, including HealthTempTime, which is declared below; instance fields are
     * set before any method runs, so its order in the class does not matter.
     */
    @Override
    public String toString() {
        return "HealthInfoModle{" +
                "DeviceId=" + DeviceId +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", Step=" + Step +
                ", Distance=" + Distance +
                ", Energy=" + Energy +
                ", HeartRate=" + HeartRate +
                ", LastUpdateTime='" + LastUpdateTime + '\'' +
                ", HealthBloodTime='" + HealthBloodTime + '\'' +
                ", HealthHeartTime='" + HealthHeartTime + '\'' +
                ", HealthTempTime='" + HealthTempTime + '\'' +
                ", Temperature=" + Temperature +
                ", BloodMax=" + BloodMax +
                ", BloodMin=" + BloodMin +
                ", SleepAll=" + SleepAll +
                ", DeepSleep=" + DeepSleep +
                ", LightSleep=" + LightSleep +
                ", Note='" + Note + '\'' +
                ", State=" + State +
                ", BloodOxygen=" + BloodOxygen +
                ", BloodOxygenTime='" + BloodOxygenTime + '\'' +
                '}';
    }

    /**
     * Defaults to an empty string; the sample shows the server can send 0 here.
     */
    public String HealthTempTime = "";
}
