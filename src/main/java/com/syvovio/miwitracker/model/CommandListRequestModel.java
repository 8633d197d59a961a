package com.syvovio.miwitracker.model;

/**
 * Asks for the device's commands and their stored values (Command/CommandList).
 */
public class CommandListRequestModel {
    public String Token;
    public int DeviceId;
}
