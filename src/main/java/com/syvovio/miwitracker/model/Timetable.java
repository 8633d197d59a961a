package com.syvovio.miwitracker.model;

/**
 * A time row of the schedule's time list.
 */
public class Timetable {
    private String mTime;

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }
}
