package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the rope-skipping user's profile; uid is the user's phone number.
 */
public class SkipUserInfoRqModel {
    public long uid;

    public SkipUserInfoRqModel(long uid) {
        this.uid = uid;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", this.uid);
        return params;
    }
}
