/*
 * Holds the fence-list response for a device: a list of GeoFenceModel entries and, separately, the
 * follow settings. Both types are Serializable.
 */
package com.syvovio.miwitracker.model;

import java.io.Serializable;
import java.util.List;

public class GeofenceListModel extends BaseModel implements Serializable {

    public int State;
    public List<GeoFenceModel> Items;
    public FollowData Follow;

    /**
     * Follow settings: the device, the user, the radius and an on/off status, with the creation
     * time as a string.
     */
    public static class FollowData implements Serializable{
        public int Id;
        public int DeviceID;
        public int UserID;
        public int Radius;   // 半径
        public int Status;   // 状态
        public String Created;
    }
}
