package com.syvovio.miwitracker.model;

import java.util.List;

/**
 * Reply of the watch's message lists: State 0 with Items, 100 when there is no (more) data;
 * Unread counts the unread rows.
 */
public class SmallBcWatchReturnModel extends BaseModel {
    public int State;
    public int Unread;
    public List<SmallBcWatchExceptionReturnModel> Items;
}
