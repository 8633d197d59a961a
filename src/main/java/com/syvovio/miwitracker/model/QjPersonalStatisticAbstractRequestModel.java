/*
 * Holds four paging and filter values and copies them into a map keyed by the field names.
 */
package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

public class QjPersonalStatisticAbstractRequestModel {
    public String exerciserId;
    public int type;
    public int size;
    public int page;

    public QjPersonalStatisticAbstractRequestModel(String exerciserId, int type, int size, int page) {
        this.exerciserId = exerciserId;
        this.type = type;
        this.size = size;
        this.page = page;
    }

    /**
     * The int fields are autoboxed to Integer as they enter the map. Each call returns a new
     * HashMap, so changing it leaves the fields untouched.
     */
    public Map<String, Object> getMap(){
        Map<String, Object> params = new HashMap<>();
        params.put("exerciserId", this.exerciserId);
        params.put("type", this.type);
        params.put("size", this.size);
        params.put("page", this.page);
        return params;
    }
}
