/*
 * Sport response: a State code plus a list reusing HealthQ1TaskModel.ItemDTO entries.
 */
package com.syvovio.miwitracker.model;

import java.util.List;

public class HealthSportQ1Model extends BaseModel {
    public int State;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<HealthQ1TaskModel.ItemDTO> Item;
}
