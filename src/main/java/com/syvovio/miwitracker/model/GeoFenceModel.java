package com.syvovio.miwitracker.model;

import java.io.Serializable;
import java.util.List;

/**
 * A geofence: a circle (Latitude, Longitude, Radius in metres) or a polygon of Points.
 * AlarmType 1, 2 or 3 picks the alarm on entering, leaving or both.
 */
public class GeoFenceModel implements Serializable {
    public int FenceId;
    public int DeviceId;
    public String FenceName = "";
    public String Address = "";
    public int AlarmType;
    public boolean InUse;
    public String Latitude;
    public String Longitude;
    public int Radius;
    public List<PointsDTO> Points;

    /**
     * A corner of a polygon fence, in drawing order.
     */
    public static class PointsDTO implements Serializable {
        public double Lat;
        public double Lng;
        public int SortOrder;
    }
}
