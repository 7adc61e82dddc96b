package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
