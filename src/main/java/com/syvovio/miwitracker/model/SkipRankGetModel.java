package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the rank of the user's class.
 */
public class SkipRankGetModel {
    public long uid;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", this.uid);
        return params;
    }
}
