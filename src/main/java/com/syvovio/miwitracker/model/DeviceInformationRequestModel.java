package com.syvovio.miwitracker.model;

/**
 * Request of the wearer's profile (Person/GetPersonProfile).
 */
public class DeviceInformationRequestModel {
}
