package com.syvovio.miwitracker.model;

/**
 * Reply of Location/Address: the street address of the requested point.
 */
public class AddressModel extends BaseModel {
    public String Address;
}
