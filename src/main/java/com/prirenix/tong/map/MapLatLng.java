/*
 * Immutable point plus bearing that map code passes around without using any provider's own point
 * type.
 */
package com.prirenix.tong.map;

/**
 * 与地图服务商无关的坐标点（WGS-84），不可变
 */
public final class MapLatLng {
    private final double latitude;
    private final double longitude;
    /** 方向角：正北为0，顺时针的度数；未给出时为0 */
    private final float bearing;

    /**
     * Bearing defaults to 0, which reads the same as facing north.
     */
    public MapLatLng(double lat, double lon) {
        this(lat, lon, 0f);
    }

    public MapLatLng(double lat, double lon, float bearing) {
        this.latitude = lat;
        this.longitude = lon;
        this.bearing = bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getBearing() {
        return bearing;
    }
}
