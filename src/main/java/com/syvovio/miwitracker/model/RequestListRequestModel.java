/*
 * Holds a user id and an Imei string, preset to -1 and "".
 */
package com.syvovio.miwitracker.model;

public class RequestListRequestModel {
    public int UserId;
    public String Imei;

    public RequestListRequestModel() {
        UserId = -1;
        Imei = "";
    }
}
