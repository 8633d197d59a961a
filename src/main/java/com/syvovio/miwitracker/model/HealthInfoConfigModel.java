/*
 * Carries health alarm thresholds for a device, both when sending an update and when storing them.
 * Blood pressure has systolic and diastolic upper and lower bounds, and heart rate has an upper
 * and a lower bound. Every threshold starts at 0.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.utils.AppKit;
import com.syvovio.miwitracker.utils.ToolsClass;

/**
 * 配置储存健康阈值数据，更新健康阈值;
 */
public class HealthInfoConfigModel {

    /**
     * -1 marks a model with no device assigned yet.
     */
    public int DeviceId = -1;
    public String Language = AppKit.GetLanguageCountry();
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String AppId = "305";

    // 血压
    public int MaxBlood = 0;    // 最大收缩压
    public int MaxBloodTwo = 0; // 最大舒张压
    public int MinBlood = 0;    // 最小收缩压
    public int MinBloodTwo = 0; // 最小舒张压

    // 心率
    public int MaxHeartRate = 0;
    public int MinHeartRate = 0;

    public String Message = "";
    /**
     * Unlike most models in this package, State is a double here.
     */
    public double State = 0;

}
