/*
 * Holds a time, a mileage and a speed, all as strings, with only a default constructor.
 */
package com.prirenix.tong.model;

public class TrackRunInfoModel {
    public String time;
    public String mileage;
    public String speed;
}
