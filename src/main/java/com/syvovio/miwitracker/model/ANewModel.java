package com.syvovio.miwitracker.model;

/**
 * Request of the device's friend list (Device/DeviceFriendList).
 */
public class ANewModel {
}
