/*
 * Serializable holder for one number string, initialized to "" rather than null.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class SOSModel implements Serializable {
    public String Number;

    public SOSModel() {
        Number = "";
    }
}
