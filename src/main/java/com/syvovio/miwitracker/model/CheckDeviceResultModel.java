package com.syvovio.miwitracker.model;

/**
 * Reply of Device/CheckDevice. Same shape as StateModel.
 */
public class CheckDeviceResultModel extends StateModel {
}
