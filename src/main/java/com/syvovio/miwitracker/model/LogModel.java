/*
 * Log upload body: a message, an int type and a fixed AppId.
 */
package com.syvovio.miwitracker.model;

public class LogModel {
    public String Msg;
    public int Type;
    /**
     * Every LogModel sends this same value unless it is reassigned.
     */
    public String AppId = "305";
}
