package com.syvovio.miwitracker.model;

import java.io.Serializable;

public class HeartRateIntervalModel implements Serializable {
    /**
     * TimeInterval defaults to 300; Switch is 0 for off and 1 for on.
     */
    public int TimeInterval=300;//时间间隔
    public int Switch=0;//开关 关 0开 1

}
