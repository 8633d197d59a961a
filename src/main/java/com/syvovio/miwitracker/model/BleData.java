package com.syvovio.miwitracker.model;

/**
 * A Bluetooth LE event posted on the RxBus: the broadcast action and, for received data, its
 * bytes.
 */
public class BleData {
    private final String action;
    private final byte[] value;

    public BleData(String action, byte[] value) {
        this.action = action;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public byte[] getValue() {
        return value;
    }
}
