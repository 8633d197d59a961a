package com.syvovio.miwitracker.model;

/**
 * Skipping data uploaded from the rope (skip/jumprope/save).
 */
public class SkipDataModel {
    public long uid;
    public String mac;
    /**
     * "yyyy-MM-dd"; the day's count on the server is the sum of the totals uploaded for it.
     */
    public String date;
    public int total;
}
