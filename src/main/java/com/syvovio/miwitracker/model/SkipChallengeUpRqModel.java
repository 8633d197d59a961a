package com.syvovio.miwitracker.model;

/**
 * A finished challenge: item is the target count (10, 20...), total the skips done, start its
 * start time.
 */
public class SkipChallengeUpRqModel {
    public long uid;
    public int item;
    public String start;
    public int total;
}
