/*
 * One entry of the device-sharing log, with ids, an operation text and a type code.
 */
package com.syvovio.miwitracker.model;

/**
 * 设备共享日志Model
 */
public class LogListModel {

    public int DeviceId;
    public String CreateTime;
    public String Operation;
    public String IMEI;
    public int UserId;
    public int Id;
    public int OperationType;
}
