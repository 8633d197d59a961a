package com.syvovio.miwitracker.model;

/**
 * 老人健康标准数据返回
 */
public class HealthStandardReturnModel extends BaseModel {
    /**
     * All fields are boxed, so any bound the server omits stays null and must be checked before
     * unboxing.
     */
    public Integer State;
    public String Message;
    public Float MinTemperature;//最低体温
    public Float MaxTemperature;//最高体温

    /**
     * Blood oxygen bounds are percentages.
     */
    public Integer MinBloodOxygen;//最低血氧(血氧是%)
    public Integer MaxBloodOxygen;//最高血氧

    public Integer MinSystolic;//最小收缩压
    public Integer MaxSystolic;//最大收缩压

    public Integer MaxDiastolic;//最大舒张压
    public Integer MinDiastolic;//最小舒张压


    public Integer MaxHeartRate;//最大心率
    public Integer MinHeartRate;//最低心率


}
