/*
 * Holds one map point as text longitude and latitude pairs.
 */
package com.prirenix.tong.model;

public class LocationPointModel {
    public String lon;
    public String lat;
    public String lon84;
    public String lat84;

    /**
     * Sets only lon and lat, so lon84 and lat84 stay null until assigned directly.
     */
    public LocationPointModel(String lon, String lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
