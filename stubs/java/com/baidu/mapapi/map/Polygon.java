package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Stand-in for the Baidu Map SDK's Polygon: a filled area with an outline. */
public final class Polygon extends Overlay {
    List<LatLng> points;
    int fillColor;
    Stroke stroke;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public Stroke getStroke() {
        return stroke;
    }
}
