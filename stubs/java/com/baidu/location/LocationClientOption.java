package com.baidu.location;

/** Stand-in for the Baidu Location SDK's LocationClientOption: GPS, coordinate type and update interval. */
public class LocationClientOption {
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Milliseconds between fixes; below 1000 the client locates once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
