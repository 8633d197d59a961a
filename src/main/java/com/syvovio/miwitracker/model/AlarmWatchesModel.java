package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * One alarm of an alarm command. A list of them is the command's CmdValue JSON, so the field
 * names are its keys. Weeks holds the day digits 1-7 ("" = none chosen); IsEnable is 1 or 0.
 */
public class AlarmWatchesModel implements Serializable {
    public String Time;
    public String Weeks = "";
    public String Name = "";
    public int Type;
    public int IsEnable;
    public int BellType;
}
