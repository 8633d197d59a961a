package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the rank of the user's class.
 */
public class SkipRankGetModel {
    public long uid;
    /**
     * The ranked day, "yyyy-MM-dd".
     */
    public String date;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", this.uid);
        params.put("date", this.date);
        return params;
    }
}
