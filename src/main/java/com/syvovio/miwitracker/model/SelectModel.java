/*
 * A serializable name and value pair of strings, built on BaseModel.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class SelectModel extends BaseModel implements Serializable {

    public SelectModel() {

    }

    public String Name;
    public String Value;
}
