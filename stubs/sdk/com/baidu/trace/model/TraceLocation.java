package com.baidu.trace.model;

/** Stand-in for the Baidu track SDK's located point (no registry serves it). */
public class TraceLocation {
    private double latitude;
    private double longitude;
    private CoordType coordType = CoordType.bd09ll;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
