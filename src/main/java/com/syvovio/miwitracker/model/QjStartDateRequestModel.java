package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the exerciser's start date, built through getMap.
 */
public class QjStartDateRequestModel {
    public String exerciserId;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        return params;
    }
}
