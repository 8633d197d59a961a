package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for one day's skipping of a rope (mac) and user (uid); date is "yyyy-MM-dd".
 */
public class SkipTodayModel {
    public String mac;
    public long uid;
    public String date;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("mac", this.mac);
        params.put("uid", this.uid);
        params.put("date", this.date);
        return params;
    }
}
