package com.jstyle.blesdk1963.Util;

import com.jstyle.blesdk1963.callback.DataListener2023;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the jstyle 1963 BLE SDK's BleSDK (the skipping rope is a device: not rebuilt). The
 * packet layout here is the stand-in's own. Every packet is 16 bytes: [0] the command id, [15] the
 * checksum (sum of bytes 0-14, low 8 bits); 16-bit values are little-endian.
 * <ul>
 * <li>Skip command, app to rope (id 18): [1] mode (1 free, 2 count down seconds, 3 count down
 * hundreds of jumps), [2-3] seconds, [4-5] hundreds of jumps.</li>
 * <li>Skip data, rope to app (id 18): [1] Mode, [2-3] SkipDurationTime (s), [4-5] SkipCount,
 * [6-7] TodaySkipDurationTime (s), [8-9] TodaySkipCount, [10-11] calories, [12-13] sportModelSpeed
 * (jumps a minute).</li>
 * </ul>
 * A parsed packet reaches the listener as a map with "dataType" (the command id in decimal),
 * "dicData" (a HashMap of String values) and "dataEnd" (true); a packet that is not 16 bytes with
 * a good checksum is handed over raw.
 */
public class BleSDK {
    public static final int CMD_SKIP = 18;
    private static final String[] SKIP_FIELDS = {"SkipDurationTime", "SkipCount", "TodaySkipDurationTime",
            "TodaySkipCount", "calories", "sportModelSpeed"};

    public static byte[] StartSkip(int mode, int seconds, int countHundreds) {
        byte[] value = new byte[16];
        value[0] = (byte) CMD_SKIP;
        value[1] = (byte) mode;
        put16(value, 2, seconds);
        put16(value, 4, countHundreds);
        value[15] = checksum(value);
        return value;
    }

    public static void DataParsingWithData(byte[] value, DataListener2023 listener) {
        if (value == null || value.length != 16 || value[15] != checksum(value)) {
            listener.dataCallback(value);
            return;
        }
        int cmd = value[0] & 0xFF;
        HashMap<String, Object> dicData = new HashMap<>();
        if (cmd == CMD_SKIP) {
            dicData.put("Mode", String.valueOf(value[1] & 0xFF));
            for (int i = 0; i < SKIP_FIELDS.length; i++) dicData.put(SKIP_FIELDS[i], String.valueOf(get16(value, 2 + 2 * i)));
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("dataType", String.valueOf(cmd));
        maps.put("dicData", dicData);
        maps.put("dataEnd", true);
        listener.dataCallback(maps);
    }

    private static void put16(byte[] value, int at, int v) {
        value[at] = (byte) v;
        value[at + 1] = (byte) (v >> 8);
    }

    private static int get16(byte[] value, int at) {
        return (value[at] & 0xFF) | (value[at + 1] & 0xFF) << 8;
    }

    private static byte checksum(byte[] value) {
        int sum = 0;
        for (int i = 0; i < 15; i++) sum += value[i];
        return (byte) sum;
    }
}
