/*
 * One photo entry; IsDelect starts false and is not among the keys of the group-list sample.
 */
package com.syvovio.miwitracker.model;

public class PhotoListModel {


    public int FileId;
    public String SerialNumber;
    public String FileName;
    public String Created;
    public boolean IsDelect = false;
}
