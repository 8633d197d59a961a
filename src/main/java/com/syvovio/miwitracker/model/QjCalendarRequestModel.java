/*
 * Holds three request values and copies them into a map under fixed keys.
 */
package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

public class QjCalendarRequestModel {
    public String exerciserId;
    public String type;
    public Long date;

    public QjCalendarRequestModel(String exerciserId, String type, Long date) {
        this.exerciserId = exerciserId;
        this.type = type;
        this.date = date;
    }

    /**
     * Builds a new HashMap on each call, so edits to it never reach the fields. A null field is
     * stored as a null value.
     */
    public Map<String, Object> getMap(){
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        params.put("date", this.date);
        params.put("type", this.type);
        return params;
    }
}
