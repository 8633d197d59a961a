package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * One period of a class-time (or step-time) command; a list of them is the command's CmdValue
 * JSON. Times are "HH:mm", Weeks the day digits 1-7, MainSwitch "1" or "0" (a new period starts
 * off, as its edit screen's switch shows it).
 */
public class ClassTimeModel implements Serializable {
    public String StartTime;
    public String EndTime;
    public String Weeks = "";
    public String MainSwitch = "0";
}
