/*
 * Photos for one date; Items starts as an empty, non-null list.
 */
package com.syvovio.miwitracker.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSubGroupModel {
    public String Date;
    public List<PhotoListModel> Items=new ArrayList<>();
}
