/*
 * Start and end coordinates, addresses and times, plus mileage and id, all as strings.
 */
package com.prirenix.tong.model;

public class DeviceTripModel {
    public String s_lon, s_lat, e_lon, e_lat, s_address, s_time, e_address, e_time,mileage,id;
}
