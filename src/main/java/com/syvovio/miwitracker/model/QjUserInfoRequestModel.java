package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the exerciser's profile, built through getMap.
 */
public class QjUserInfoRequestModel {
    public String exerciserId;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        return params;
    }
}
