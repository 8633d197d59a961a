package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu Map SDK's Marker: an icon at a position, with its info window. */
public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable, flat;
    float alpha = 1f;
    private InfoWindow infoWindow;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getAlpha() {
        return alpha;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Keeps the window as this marker's and shows it on the map in place of any other. */
    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        if (map != null) map.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (map != null && infoWindow != null && map.shownInfoWindow == infoWindow) map.hideInfoWindow();
    }
}
