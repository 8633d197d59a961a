package com.syvovio.miwitracker.model;

/**
 * Skipping data uploaded from the rope (skip/jumprope/save).
 */
public class SkipDataModel {
    public long uid;
    public String mac;
    /**
     * "yyyy-MM-dd"; totalNumber jumps in totalTime seconds are the rope's totals of that day.
     */
    public String date;
    public int totalNumber;
    public int totalTime;
}
