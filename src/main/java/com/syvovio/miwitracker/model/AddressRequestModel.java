package com.syvovio.miwitracker.model;

/**
 * Reverse-geocoding request (Location/Address) for one point.
 */
public class AddressRequestModel {
    public double Lat;
    public double Lng;
}
