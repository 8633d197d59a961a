/*
 * Plain holder with a string field pyd and a long field t; it has no behavior.
 */
package com.syvovio.miwitracker.model;

public class QjLoginModel {
    public String pyd;
    public long t;
}
