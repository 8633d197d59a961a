package com.jstyle.blesdk1963.callback;

import java.util.Map;

/** Stand-in for the jstyle 1963 BLE SDK's DataListener2023: parsed and raw device data. */
public interface DataListener2023 {
    void dataCallback(Map<String, Object> dataDic);

    void dataCallback(byte[] data);
}
