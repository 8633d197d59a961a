/*
 * Holds three request values and exposes them as a map under matching keys.
 */
package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

public class QjSportAbstractModel {
    public String exerciserId;
    public String type;
    public int year;

    public QjSportAbstractModel(String exerciserId, String type, int year) {
        this.exerciserId = exerciserId;
        this.type = type;
        this.year = year;
    }

    /**
     * Returns a new HashMap on every call. year is autoboxed to Integer, and a null exerciserId or
     * type is kept as a null value.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        params.put("type", this.type);
        params.put("year", this.year);
        return params;
    }
}
