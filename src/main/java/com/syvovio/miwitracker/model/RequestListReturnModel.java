/*
 * Response holding a State code and two lists built on BaseModel.
 */
package com.syvovio.miwitracker.model;

import java.util.ArrayList;
import java.util.List;

public class RequestListReturnModel extends BaseModel {
    public int State;
    public List<RequestListModel> Items;
    public List<LogListModel> LogItems;

    /**
     * State starts at -1 and both lists start empty, so callers can iterate them without a null
     * check unless they are later replaced.
     */
    public RequestListReturnModel() {
        State = -1;
        Items = new ArrayList<>();
        LogItems = new ArrayList<>();
    }
}
