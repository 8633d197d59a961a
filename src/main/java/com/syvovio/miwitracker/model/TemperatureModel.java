package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * One timed temperature measurement of a temperature command (an item of its CmdValue JSON).
 */
public class TemperatureModel implements Serializable {
    public String Time;
    public int Type;
}
