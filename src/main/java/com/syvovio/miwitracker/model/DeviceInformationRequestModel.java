package com.syvovio.miwitracker.model;

/**
 * Request of the wearer's profile (Person/GetPersonProfile).
 */
public class DeviceInformationRequestModel {
    /**
     * The watch whose wearer is asked for; -1 when none is chosen.
     */
    public int DeviceId = -1;
}
