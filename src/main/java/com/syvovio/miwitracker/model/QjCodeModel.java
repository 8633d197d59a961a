/*
 * Holds a mobile string, an int type and a sign string, with no behavior.
 */
package com.syvovio.miwitracker.model;

public class QjCodeModel {
    public String mobile;
    public int type;
    public String sign;
}
