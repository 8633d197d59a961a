package com.syvovio.miwitracker.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters for the user's challenge counts.
 */
public class SkipChallengeGetRqModel {
    public long uid;

    public Map<String, Object> getMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", this.uid);
        return params;
    }
}
