/*
 * Describes one parking stop with device name, start and end times, duration and address as
 * strings, plus a MapLatLng location.
 */
package com.prirenix.tong.model;

import com.prirenix.tong.map.MapLatLng;

public class TrackParkInfoModel {
    public String device_name;
    public String s_time;
    public String e_time;
    public String duration;
    public String address;
    public MapLatLng location;
}
