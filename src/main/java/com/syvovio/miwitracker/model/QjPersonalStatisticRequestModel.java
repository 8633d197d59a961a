/*
 * Built with all four values through the constructor, then turned into a query map whose keys
 * equal the field names. The public fields can still be changed before getMap is called.
 */
package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the statistic of one period (startTime to endTime, in ms), built through
 * getMap.
 */
public class QjPersonalStatisticRequestModel {
    public String exerciserId;
    public int type;
    public long startTime;
    public long endTime;

    public QjPersonalStatisticRequestModel(String exerciserId, int type, long startTime, long endTime) {
        this.exerciserId = exerciserId;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Builds a fresh HashMap on each call and boxes type and the times. A later change to a field
     * does not alter a map already returned.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        params.put("type", this.type);
        params.put("startTime", this.startTime);
        params.put("endTime", this.endTime);
        return params;
    }
}
