/*
 * Request naming a device by id together with a command code.
 */
package com.syvovio.miwitracker.model;

public class PhoneBookRqModel {
    public int DeviceId;
    public String CmdCode;
}
