/*
 * Request body naming the device whose health-code images are wanted.
 */
package com.syvovio.miwitracker.model;

public class HealthCodeGetRqModel {
    public int DeviceId;
}
